package cn.ixbetec.party.support.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The order pages call the app through the bridge: a message goes to the handler registered under its name, or to
 * the default handler when it names none, and the handler's answer goes back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WVJBWebViewClientTest {

    @Test
    public void routesMessagesByNameAndAnswersTheCallback() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        List<String> received = new ArrayList<>();
        // The second argument handles every message that carries no handlerName.
        WVJBWebViewClient client = new WVJBWebViewClient(webView, (data, callback) -> received.add("default:" + data));
        client.registerHandler("changeTitle", (data, callback) -> {
            received.add("changeTitle:" + data);
            // The answer goes back only because this message carries a callbackId.
            callback.callback("ok");
        });

        client.handleMessage("{\"handlerName\":\"changeTitle\",\"data\":\"我的订单\",\"callbackId\":\"cb_1\"}");
        // No handlerName, so it goes to the default handler. Object data reaches it as JSON text.
        client.handleMessage("{\"data\":{\"orderId\":\"42\"}}");
        // A name with no registered handler reaches neither handler, which is why only two
        // messages are received.
        client.handleMessage("{\"handlerName\":\"unknown\",\"data\":\"x\"}");

        assertEquals("changeTitle:我的订单", received.get(0));
        assertEquals("default:{\"orderId\":\"42\"}", received.get(1));
        assertEquals(2, received.size());
        // The answer reaches the page as a javascript: URL loaded into the WebView, carrying the
        // callbackId and the handler's reply.
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromJava("));
        assertTrue(answer, answer.contains("cb_1") && answer.contains("ok"));
    }
}
