/*
 * Callback carrying a plain WebView's new and previous scroll offsets.
 */
package cn.ixbetec.party.ui.views;

import android.webkit.WebView;

public interface OnWebScrollListener
{
    void onScrollChanged(WebView webView, int left, int top, int oldLeft, int oldTop);

}
