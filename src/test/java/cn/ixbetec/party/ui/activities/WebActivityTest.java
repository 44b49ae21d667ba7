/*
 * Opens WebActivity through open, each time with a title plus url and content extras, and reaches
 * the inner WebView as the first child of the R.id.webView container. A url is loaded as an
 * address, and an empty url with HTML content loads the HTML as data. Null for both leaves the
 * activity finishing.
 */
package cn.ixbetec.party.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.home.HomeStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page opens by its address, or from the HTML handed over; with neither the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static Activity open(String url, String content) {
        return Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "会议议题").putExtra("url", url).putExtra("content", content)).setup().get();
    }

    private static WebView page(Activity activity) {
        // R.id.webView is a ViewGroup whose first child is the WebView, so the cast and
        // getChildAt(0) reach the page.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0);
    }

    @Test
    public void opensTheAddressOrTheHtml() throws Exception {
        String url = HomeStandIn.signIn("13800000002") + "/pages/link.html";
        assertEquals(url, shadowOf(page(open(url, null))).getLastLoadedUrl());
        // With an empty url, the content goes through loadDataWithBaseURL, and the data recorded
        // for that call is compared.
        assertEquals("<p>议题</p>", shadowOf(page(open("", "<p>议题</p>"))).getLastLoadDataWithBaseURL().data);
        assertTrue(open(null, null).isFinishing());
    }
}
