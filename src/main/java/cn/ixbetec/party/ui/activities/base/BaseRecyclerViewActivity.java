/*
 * Provides a base screen with a toolbar, a RecyclerView inside a SwipeRefreshLayout and an
 * empty-state view, and runs paged loading for subclasses. onCreate inflates the layout, binds the
 * views, installs the toolbar and then calls setupRefresh. setupRefresh builds a pull-to-refresh
 * helper whose listener updates pageIndex and the helper's mode before calling the abstract
 * loadData. The listener and subclasses share pageIndex and totalPages.
 */
package cn.ixbetec.party.ui.activities.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public abstract class BaseRecyclerViewActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.rv_content)
    protected RecyclerView rvContent;
    @BindView(R.id.srl_refresh_layout)
    protected SwipeRefreshLayout srlRefreshLayout;
    @BindView(R.id.fl_bg_empty)
    protected LinearLayout flEmpty;

    protected TFPTRRecyclerViewHelper ptrHelper;

    protected List<ContentObj> contentList = new ArrayList<>();
    protected ContentObj content;

    protected IPTRRecyclerListener ptrListener = null;

    /**
     * A 1-based page counter. Pull-down resets it to 1, and each pull-up that still has pages left
     * raises it by one.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;
    /**
     * Starts at 0, so while nothing raises it, pull-down selects pull-from-start only and pull-up
     * never loads.
     */
    protected int totalPages = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_recycler_view);
        // Binding must come after setContentView and before setSupportActionBar and setupRefresh,
        // because toolbar, rvContent and srlRefreshLayout are null until bound.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupRefresh();
    }

    protected void setupRefresh() {
        srlRefreshLayout.setEnabled(true);
        srlRefreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorAccent,
                R.color.yellow);

        // The callbacks read the ptrHelper field when they are called, not when they are created,
        // so building this listener before the helper is assigned below is fine.
        ptrListener = new IPTRRecyclerListener() {
            @Override
            public void onTFPullDownToRefresh(View view) {
                pageIndex = 1;

                // With totalPages 1, 1 >= 1 leaves pull-from-start only. With totalPages 5, BOTH
                // turns pull-up paging back on.
                if (pageIndex >= totalPages) {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                } else {
                    ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                }

                loadData();
            }

            @Override
            public void onTFPullUpToRefresh(View view) {
                // With totalPages 3 and pageIndex 2, pageIndex becomes 3 and a load runs. A
                // further pull-up at 3 falls to the else branch.
                if (pageIndex < totalPages) {
                    pageIndex++;
                    loadData();
                } else {
                    // No more pages: after one second, switch back to pull-down only
                    Observable.interval(1L, TimeUnit.SECONDS)
                            .take(1)
                            .compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(aLong -> ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START));
                }
            }

            @Override
            public void onScrollUp(int firstVisibleItem) {

            }

            @Override
            public void onScrollDown(int firstVisibleItem) {
            }
        };


        // Starts in BOTH mode, so both gestures are allowed until a listener callback narrows it.
        ptrHelper = new TFPTRRecyclerViewHelper(this, rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    /**
     * Invoked by the listener right after pageIndex is set, so an implementation finds the page to
     * load in pageIndex.
     */
    protected abstract void loadData();
}
