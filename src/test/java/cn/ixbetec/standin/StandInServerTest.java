package cn.ixbetec.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The stand-in through plain HTTP; to be replaced by tests through the app's own code. */
public class StandInServerTest {
    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(StandInServer.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private int status(JsonObject o) {
        return o.get("status_code").getAsInt();
    }

    @Test
    public void logInRightAndWrong() throws IOException {
        assertEquals(20001, status(call("POST", "/ccp/login", "{\"phone\":\"13800000001\",\"password\":\"wrong\"}")));
        assertEquals(20001, status(call("POST", "/ccp/login", "{\"phone\":\"13900000000\",\"password\":\"123456\"}")));
        JsonObject ok = call("POST", "/ccp/login", "{\"phone\":\"13800000001\",\"password\":\"123456\"}");
        assertEquals(10000, status(ok));
        assertEquals("张明", ok.getAsJsonObject("data").getAsJsonObject("user_model").get("user_name").getAsString());
    }

    @Test
    public void codeLogsInAndPointsAtTheStandIn() throws IOException {
        assertEquals(20009, status(call("GET", "/ccp/verificationcode?phone=13900000000", null)));
        JsonObject sent = call("GET", "/ccp/verificationcode?phone=13800000002", null);
        assertEquals(10000, status(sent));
        assertEquals(server.baseUrl() + "/ccp", sent.get("domain").getAsString());
        String code = server.smsCode("13800000002");
        assertEquals(10000, status(call("POST", "/ccp/login", "{\"phone\":\"13800000002\",\"code\":\"" + code + "\"}")));
    }

    @Test
    public void fetchesTheUserAndTheDomain() throws IOException {
        JsonObject user = call("GET", "/ccp/user/1002", null).getAsJsonObject("data").getAsJsonObject("user_model");
        assertEquals("第一党支部", user.get("branch_name").getAsString());
        assertEquals(server.baseUrl() + "/ccp", call("GET", "/ccp/domain/show", null).get("domain").getAsString());
    }

    @Test
    public void logOutEndsTheSession() throws IOException {
        String token = call("POST", "/ccp/login", "{\"phone\":\"13800000001\",\"password\":\"123456\"}")
                .getAsJsonObject("data").getAsJsonObject("user_model").get("token").getAsString();
        assertNotNull(token);
        assertEquals(10000, status(call("GET", "/ccp/user/collections", null)));
        assertEquals(10000, status(call("POST", "/ccp/login/logout", "")));
        assertEquals(10002, status(call("GET", "/ccp/user/collections", null)));
    }
}
