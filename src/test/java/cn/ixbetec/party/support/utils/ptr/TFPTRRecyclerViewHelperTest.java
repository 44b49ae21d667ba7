/*
 * Checks TFPTRRecyclerViewHelper's paging on scroll. A 30-row list, each row 100 px high, sits in
 * an 800 px high SwipeRefreshLayout that is measured and laid out by hand. The helper in BOTH mode
 * reports each request for the next page to the Counter listener, which counts them in pullUps.
 * Scrolls then check three things: the count rises once when the last row shows, rises again only
 * after finishTFPTRRefresh, and stays the same after switching to PULL_FORM_START.
 */
package cn.ixbetec.party.support.utils.ptr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list screens page on scrolling: reaching the last item asks for the next page once until the load is
 * finished, and never when only pull-down is on.
 */
@RunWith(RobolectricTestRunner.class)
public class TFPTRRecyclerViewHelperTest {

    /**
     * Counted by the inner Counter, so it sits on the test instance.
     */
    private int pullUps;

    @Test
    public void asksForTheNextPageAtTheLastItemOnlyInBothMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The rows are 30 × 100 = 3000 px in an 800 px viewport, so the furthest the list can
        // scroll is 2200 px.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(activity);
        refresh.addView(list);
        activity.setContentView(refresh, new ViewGroup.LayoutParams(480, 800));
        TFPTRRecyclerViewHelper helper = new TFPTRRecyclerViewHelper(activity, list, refresh)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH).tfPtrListener(new Counter());
        // Measures and lays out by hand so the list has its 480×800 size and rows before any
        // scrolling.
        layout(refresh);

        // At 500 px the visible rows end around index 12, far from the last one, so no page is
        // asked for.
        list.scrollBy(0, 500);
        assertEquals(0, pullUps);
        // 3000 px is more than the 2200 px limit, so the list stops at the end with row 29
        // visible.
        list.scrollBy(0, 3000);
        list.scrollBy(0, 50);
        // The count is 1 after the extra 50 px at the end, so while the load is unfinished no
        // second request is made.
        assertEquals(1, pullUps);

        helper.finishTFPTRRefresh();
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        // Once the load is finished, leaving the end and returning to it asks again.
        assertEquals(2, pullUps);

        helper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START).finishTFPTRRefresh();
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        // The same moves in PULL_FORM_START mode leave the count at 2.
        assertEquals(2, pullUps);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Only pull-up requests are counted; the other callbacks do nothing.
     */
    private class Counter implements IPTRRecyclerListener {
        @Override
        public void onTFPullDownToRefresh(View refreshView) {
        }

        @Override
        public void onTFPullUpToRefresh(View refreshView) {
            pullUps++;
        }

        @Override
        public void onScrollUp(int dy) {
        }

        @Override
        public void onScrollDown(int dy) {
        }
    }
}
