/*
 * Both triggers go to one IPTRRecyclerListener. The SwipeRefreshLayout's refresh listener handles
 * pull-down. A scroll listener reports each scroll's direction and, in BOTH mode, asks once for
 * the next page when a scroll toward the end shows the last item. loadingMore blocks further
 * next-page calls until finishTFPTRRefresh clears it and stops the spinner, so that call is needed
 * after every load.
 */
package cn.ixbetec.party.support.utils.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Pull-to-refresh for a RecyclerView in a SwipeRefreshLayout: pulling down at the top refreshes, scrolling to the
 * last item loads more. The mode says which of the two are on; finishTFPTRRefresh ends the running one.
 */
public class TFPTRRecyclerViewHelper {

    public enum Mode {
        /** pull down and pull up */
        BOTH,
        /** pull down only */
        PULL_FORM_START,
        /**
         * Disables the refresh layout, and load-more too, since that needs BOTH.
         */
        DISABLED
    }

    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout refreshLayout;
    /**
     * The refresh layout's enabled state is set only by setTFPTRMode, not by this default.
     */
    private Mode mode = Mode.BOTH;
    private IPTRRecyclerListener listener;
    private boolean loadingMore;

    public TFPTRRecyclerViewHelper(Context context, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(() -> {
            if (listener != null) listener.onTFPullDownToRefresh(refreshLayout);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (listener == null) return;
                // Positive dy means scrolling toward the end, reported as onScrollUp; zero reports
                // neither.
                if (dy > 0) {
                    listener.onScrollUp(dy);
                } else if (dy < 0) {
                    listener.onScrollDown(dy);
                }
                // A running pull-down blocks load-more, but the refresh listener does not check
                // loadingMore.
                if (dy > 0 && !loadingMore && !refreshLayout.isRefreshing()
                        && mode == Mode.BOTH && isAtLastItem()) {
                    loadingMore = true;
                    listener.onTFPullUpToRefresh(recyclerView);
                }
            }
        });
    }

    public TFPTRRecyclerViewHelper setTFPTRMode(Mode mode) {
        this.mode = mode;
        refreshLayout.setEnabled(mode == Mode.BOTH || mode == Mode.PULL_FORM_START);
        return this;
    }

    public TFPTRRecyclerViewHelper tfPtrListener(IPTRRecyclerListener listener) {
        this.listener = listener;
        return this;
    }

    public void finishTFPTRRefresh() {
        loadingMore = false;
        refreshLayout.setRefreshing(false);
    }

    private boolean isAtLastItem() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (manager == null || adapter == null || adapter.getItemCount() == 0) return false;
        int last;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            last = 0;
            // A staggered grid gives one last visible position per span, and the largest counts:
            // spans showing 18 and 19 give 19.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        } else {
            return false;
        }
        // Example: with 20 items, position 19 gives 19 >= 19, so the end is reached.
        return last >= adapter.getItemCount() - 1;
    }
}
