/*
 * WebView that forwards each scroll change to one optional listener after the superclass has
 * handled it.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TFWebView extends WebView {
    private OnScrollChangedListener scrollListener = null;

    public TFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This replaces any earlier listener, and null stops forwarding.
     */
    public void setScrollChangeListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public TFWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * View calls this whenever the scroll position changes; the listener gets this view plus the
     * new and old offsets.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
