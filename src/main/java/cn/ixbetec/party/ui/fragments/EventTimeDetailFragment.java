/*
 * Sizes the web view to its page's content height. When a page finishes loading, a script calls
 * resize through the "App" bridge with the body's CSS height. resize then sets a layout that is
 * full screen width, with a height equal to that CSS height times the display density.
 */
package cn.ixbetec.party.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class EventTimeDetailFragment extends WebViewFragment {

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    webView.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(WebView view, String url) {
        webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
        super.onPageFinished(view, url);
      }
    });
    // Registers this fragment under "App" so that the script's App.resize call reaches resize
    // below.
    webView.addJavascriptInterface(this, "App");
    super.onActivityCreated(savedInstanceState);
  }

  @JavascriptInterface public void resize(final float height) {
    // JavaScript bridge calls arrive off the UI thread, so the layout change is posted to it. For
    // example, height 500.5 with density 2.0 gives 1001 px, and the int cast truncates any
    // fraction.
    getActivity().runOnUiThread(() -> {
      webView.setLayoutParams(new FrameLayout.LayoutParams(getResources()
          .getDisplayMetrics().widthPixels,
          (int) (height * getResources().getDisplayMetrics().density)));
    });
  }
}
