/*
 * Resizes the bridged WebView each time a page finishes loading, making it screen-wide and 100
 * less than that width in height.
 */
package cn.ixbetec.party.support.utils;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class MyWebViewClient extends WVJBWebViewClient {

    private Activity context;

    public MyWebViewClient(Activity webViewController, WebView webView) {
        super(webView);
        context = webViewController;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The cast requires the WebView's layout parameters to be LinearLayout ones. On a screen
        // 1080 wide, the view becomes 1080 by 980.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) webView.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = DeviceUtil.getScreenWidth(context);
        linearParams.height = DeviceUtil.getScreenWidth(context) - 100;

        webView.setLayoutParams(linearParams);
    }
}
