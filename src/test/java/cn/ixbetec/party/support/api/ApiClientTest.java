package cn.ixbetec.party.support.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private String previous;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body);
            String answer = body.contains("\"password\":\"right\"")
                    ? "{\"status_code\":10000,\"info\":\"ok\",\"data\":{\"user_model\":{\"user_id\":7,\"user_name\":\"Li\",\"token\":\"t7\",\"branch_id\":3,\"branch_name\":\"B3\",\"is_admin\":1}}}"
                    : "{\"status_code\":20001,\"info\":\"no such user\"}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        previous = System.getProperty("ixbetec.server");
        System.setProperty("ixbetec.server", "http://127.0.0.1:" + server.getAddress().getPort());
        ApiClientHolder.instance = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (previous == null) System.clearProperty("ixbetec.server");
        else System.setProperty("ixbetec.server", previous);
        ApiClientHolder.instance = null;
    }

    @Test
    public void loginGoesToTheServerSetAndOnlyStatus10000IsSuccess() {
        BaseResponse<LoginDataObj> ok = new UserModel().login(new LoginRequest("13800000000", "right", "", "d1")).toBlocking().first();
        assertTrue(ok.success());
        assertEquals(7, ok.getData().getUser_model().getUser_id());
        assertEquals("t7", ok.getData().getUser_model().getToken());
        assertTrue(requests.get(0), requests.get(0).startsWith("POST /ccp/login {\"phone\":\"13800000000\""));

        BaseResponse<LoginDataObj> refused = new UserModel().login(new LoginRequest("13800000000", "wrong", "", "d1")).toBlocking().first();
        assertFalse(refused.success());
        assertEquals(20001, refused.getStatus_code());
        assertEquals("no such user", refused.getInfo());
    }
}
