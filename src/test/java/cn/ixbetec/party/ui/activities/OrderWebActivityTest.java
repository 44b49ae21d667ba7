/*
 * Exercises OrderWebActivity's pay flow. The test creates an order through the order service,
 * opens the confirm-order URL for it, and feeds the web view's JS bridge a payActivityXD message
 * through reflection. The bridge then shows a SelectPayWayDialog tagged "dialog". Clicking that
 * dialog's OK button starts the payment, and the test polls until the web view's last loaded URL
 * is the fail address with a uid query appended.
 */
package cn.ixbetec.party.ui.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.objs.OrderObj;
import cn.ixbetec.party.support.api.models.requests.BuyNowRequest;
import cn.ixbetec.party.support.constants.UrlConstants;
import cn.ixbetec.party.ui.BooksTestSupport;
import cn.ixbetec.party.ui.views.SelectPayWayDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order page asks to pay through its JS bridge; the pay-way dialog sends the order to the
 * payment stand-in, which answers unpaid, and the page goes to the order's fail address.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderWebActivityTest {

    @Test
    public void payingAnOrderAnswersUnpaidAndLoadsTheFailPage() throws Exception {
        BooksTestSupport.startServer();
        // buyNow blocks on the first emission; the returned order's ouid keys both the confirm
        // page URL and the pay message.
        OrderObj order = ApiClientHolder.getInstance().getOrderService()
                .buyNow(new BuyNowRequest("", "432675864506", "601", 2, 1, 1, 1, 1, 1, 4, "")).toBlocking().first().getData();
        Intent intent = new Intent().putExtra("webview_url", UrlConstants.getConfirmOrderUrl(order.getOuid()))
                .putExtra("webview_title", "确认订单");
        OrderWebActivity activity = Robolectric.buildActivity(OrderWebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv_order);

        // the page's pay button: WebViewJavascriptBridge.callHandler('payActivityXD', data)
        JSONObject pay = new JSONObject().put("orderId", order.getOuid())
                .put("successUrl", "http://pay.example/result?result=success").put("failUrl", "http://pay.example/result?result=fail");
        // The data field carries the pay JSON as a string, not as a nested object, and callbackId
        // names the reply.
        JSONObject message = new JSONObject().put("handlerName", "payActivityXD").put("data", pay.toString()).put("callbackId", "cb1");
        // Robolectric records the interfaces added to a WebView, so the object registered as
        // WVJBInterface can be fetched and its onMessage called as page script would call it.
        Object bridge = shadowOf(webView).getJavascriptInterface("WVJBInterface");
        Method onMessage = bridge.getClass().getDeclaredMethod("onMessage", String.class);
        // setAccessible lets invoke reach onMessage even if the method is not public.
        onMessage.setAccessible(true);
        onMessage.invoke(bridge, message.toString());
        BooksTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);

        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(dialog instanceof SelectPayWayDialog);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        // String.valueOf keeps the poll from failing on a null last URL before any page has
        // loaded.
        BooksTestSupport.waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("result=fail"));
        String last = shadowOf(webView).getLastLoadedUrl();
        // The URL itself is the assertion message, so a failure shows what was loaded instead.
        assertTrue(last, last.startsWith("http://pay.example/result?result=fail&uid="));
    }
}
