/*
 * Callback carrying a TFWebView's new and previous scroll offsets.
 */
package cn.ixbetec.party.ui.views;

public interface OnScrollChangedListener {
    void onScrollChanged(TFWebView myScrollView, int x, int y, int oldx, int oldy);
}
