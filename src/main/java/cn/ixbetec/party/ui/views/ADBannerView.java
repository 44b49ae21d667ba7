/*
 * Stacks a ViewPager that fills the view with a row of dots centred 8 dp above the bottom. setData
 * gives the pager a fresh adapter, builds one dot per banner and starts a runnable that reposts
 * itself and moves to the next page on each run. A page-change listener colours the dot of the
 * selected page opaque white and the others half-transparent. Detaching from the window removes
 * the pending runnable.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.home.adapters.BannerPagerAdapter;

import java.util.ArrayList;

/**
 * Banner of the home pages: a pager of BannerPagerAdapter images that turns every given number of
 * seconds, with a row of dots marking the page shown.
 */
public class ADBannerView extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout indicator;
    private int intervalMillis;
    /**
     * Reposts itself on every run, so once started it keeps going until removed. With zero or one
     * page it only reposts. The modulo wraps back to the start: with 3 pages, page 2 turns to (2 +
     * 1) % 3 = 0.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
            }
            postDelayed(this, intervalMillis);
        }
    };

    public ADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        // Fires for swipes and for the turns made by turnPage, so the dots follow both.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public void setShowIndicator(boolean show) {
        indicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the banners and turns to the next one every intervalSeconds seconds.
     */
    public void setData(ArrayList<ContentObj> banners, int intervalSeconds) {
        pager.setAdapter(new BannerPagerAdapter(getContext(), banners));
        indicator.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // The new dots have no background until markDot gives them one, so page 0 is marked here
        // before any page change is reported.
        markDot(0);
        // Converts seconds to milliseconds, so 5 becomes 5000. An interval of 0 reposts with no
        // delay.
        intervalMillis = intervalSeconds * 1000;
        // Clears any runnable left by an earlier setData. Without this, two posted copies would
        // turn the pages twice per interval.
        removeCallbacks(turnPage);
        postDelayed(turnPage, intervalMillis);
    }

    private void markDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // 0x80FFFFFF is white at alpha 0x80, which is about half opacity.
            shape.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable so it does not keep turning a pager that is no longer
        // on screen.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    /**
     * Converts dp to pixels by the screen density and truncates the result: 6 dp at density 2.75
     * is 16.5, which gives 16 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
