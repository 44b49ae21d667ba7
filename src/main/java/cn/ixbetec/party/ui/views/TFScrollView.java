package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Outer scroll view of the article screen: it takes a drag away from the web view inside only when
 * the page has reached its bottom or the views below the page (the attachment row) are on screen.
 */
public class TFScrollView extends NestedScrollView {
    /**
     * Both flags start false, and callers must keep them current as the page scrolls.
     */
    private boolean isWebViewOnBottom;
    private boolean isOthersLayoutShow;

    public TFScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsWebViewOnBottom(boolean isWebViewOnBottom) {
        this.isWebViewOnBottom = isWebViewOnBottom;
    }

    public void setIsOthersLayoutShow(boolean isOthersLayoutShow) {
        this.isOthersLayoutShow = isOthersLayoutShow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: while neither flag is set, super never sees the event, so the whole drag
        // stays with the web view.
        return (isWebViewOnBottom || isOthersLayoutShow) && super.onInterceptTouchEvent(ev);
    }
}
