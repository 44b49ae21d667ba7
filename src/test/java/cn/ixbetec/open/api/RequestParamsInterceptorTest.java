/*
 * Runs a JDK HttpServer on a loopback port picked by the system. It records the raw query, three
 * auth headers, the content type and the gunzipped body of what arrives. A form is posted through
 * an OkHttpClient carrying RequestParamsInterceptor, with the static TFOConstant fields as the
 * source of the token and union id. The exact query order and JSON key order are both asserted.
 */
package cn.ixbetec.open.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import cn.ixbetec.open.constant.TFOConstant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;

/**
 * The SDK signs each request with its authorisation, and sends a gzip-coded form as gzipped JSON
 * (each value still form-encoded, so a JSON value keeps the body valid JSON).
 */
public class RequestParamsInterceptorTest {

    private HttpServer server;
    /**
     * Written on the server's handler thread before it responds. execute() returns only after that
     * response, so the test's reads follow the writes.
     */
    private final Map<String, String> seen = new HashMap<>();

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void signsRequestAndGzipsTheFormAsJson() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("query", exchange.getRequestURI().getRawQuery());
            seen.put("accesstoken", exchange.getRequestHeaders().getFirst("accesstoken"));
            seen.put("unionid", exchange.getRequestHeaders().getFirst("unionid"));
            seen.put("tf-token", exchange.getRequestHeaders().getFirst("tf-token"));
            seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            // The body is read through GZIPInputStream, so a body that is not gzipped makes the
            // handler throw and the exchange fail.
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                // read returns -1 at end of stream. The > 0 test also stops on 0, which happens
                // only for an empty buffer.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                seen.put("body", new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // These are static, so the values stay set for later tests in the same JVM.
        TFOConstant.ACCESS_TOKEN = "tok1";
        TFOConstant.UNIONID = "uid1";

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RequestParamsInterceptor()).build();
        client.newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/openpod/pod/edittext")
                .header("Content-Encoding", "gzip")
                .post(new FormBody.Builder().add("book_id", "b7").add("content_list", "[{\"a\":1}]").build())
                .build()).execute().close();

        // The interceptor appends the parameters in this order, with tf-token fixed to Android.
        assertEquals("access_token=tok1&unionid=uid1&tf-token=Android", seen.get("query"));
        assertEquals("tok1", seen.get("accesstoken"));
        assertEquals("uid1", seen.get("unionid"));
        assertEquals("Android", seen.get("tf-token"));
        assertTrue(seen.get("type").startsWith("application/x-tf-gzip-json"));
        // Form values keep their form encoding inside the JSON, so [{"a":1}] arrives as
        // %5B%7B%22a%22%3A1%7D%5D and adds no raw quotes. The auth parameters follow the form
        // fields.
        assertEquals("{\"book_id\":\"b7\",\"content_list\":\"%5B%7B%22a%22%3A1%7D%5D\",\"access_token\":\"tok1\",\"unionid\":\"uid1\",\"tf-token\":\"Android\"}", seen.get("body"));
    }
}
