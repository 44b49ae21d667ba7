package cn.ixbetec.party.support.utils.ptr;

import android.view.View;

/**
 * Pull-to-refresh callbacks of TFPTRRecyclerViewHelper.
 */
public interface IPTRRecyclerListener {

    /**
     * Pulled down at the top: reload from the first page.
     */
    void onTFPullDownToRefresh(View refreshView);

    /**
     * Scrolled to the last item: load the next page.
     */
    void onTFPullUpToRefresh(View refreshView);

    /**
     * dy is positive here: the user scrolled toward the end of the list.
     */
    void onScrollUp(int dy);

    /**
     * dy is negative here, as passed on from onScrolled.
     */
    void onScrollDown(int dy);
}
