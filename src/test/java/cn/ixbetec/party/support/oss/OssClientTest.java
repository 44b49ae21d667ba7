package cn.ixbetec.party.support.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The uploads of UploadService and the share pages go through OssClient: with ixbetec.server set, the STS token and
 * the bucket are asked of that server (the bucket as through a proxy); a key is absent until it is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class OssClientTest {

    private HttpServer server;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/aliyun/sts", exchange -> {
            byte[] body = ("{\"tempAK\":\"ak\",\"tempSK\":\"sk\",\"token\":\"t\",\"expiration\":"
                    + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/", exchange -> {
            String key = exchange.getRequestURI().getHost() + exchange.getRequestURI().getPath();
            if ("PUT".equals(exchange.getRequestMethod())) {
                objects.put(key, readAll(exchange.getRequestBody()));
                exchange.getResponseHeaders().add("ETag", "\"e\"");
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(objects.containsKey(key) ? 200 : 404, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("ixbetec.server", "http://127.0.0.1:" + server.getAddress().getPort());
        OssClient.instance = null;
    }

    @After
    public void stopServer() {
        System.clearProperty("ixbetec.server");
        OssClient.instance = null;
        server.stop(0);
    }

    @Test
    public void uploadsAFileThatThenExists() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        OssClient client = OssClient.getInstance(RuntimeEnvironment.getApplication());

        assertFalse(client.exists("notebook/photo.jpg"));
        client.upload("notebook/photo.jpg", file.getAbsolutePath());

        assertArrayEquals(new byte[]{1, 2, 3}, objects.get("photobook-image01.oss-cn-hangzhou.aliyuncs.com/notebook/photo.jpg"));
        assertTrue(client.isFileExists("notebook/photo.jpg"));
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
