package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TFWebView (so the activity_webview layout serves WebViewActivity and WebViewFragment alike) that
 * also reports scrolls to an OnWebScrollListener and tells when an overscroll hits the page bottom.
 */
public class MyScrollWebView extends TFWebView {
    /**
     * Both listeners are optional. While one is unset, its events are not passed on.
     */
    private OnWebScrollListener webScrollListener;
    private OnOverScrollListener onOverScrollListener;

    public interface OnOverScrollListener {
        void onOverScroll(MyScrollWebView view, boolean isOnBottom);
    }

    public MyScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(OnWebScrollListener listener) {
        this.webScrollListener = listener;
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        this.onOverScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view has handled the scroll before the listener hears of it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (webScrollListener != null) {
            webScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Clamped at a non-zero offset means the bottom edge; at 0 it is the top.
        if (onOverScrollListener != null) {
            // The listener hears every overscroll. A clamp on the x axis alone also reports false,
            // since only clampedY is read.
            onOverScrollListener.onOverScroll(this, clampedY && scrollY > 0);
        }
    }
}
