/*
 * Shows a paged event list, either for the current branch or for all branches filtered by a theme
 * id, chosen through newInstance arguments. Pull-down resets to page 1. Pull-up advances a page
 * while page is below totalPage, which each successful response refreshes. The refreshing flag is
 * shared by the listener, loadEvents and setEventList. While false (the first load) a progress
 * dialog is shown and the list is replaced. Once true (after any pull) the refresh helper is
 * finished instead, and results are appended, or the list is cleared and refilled on page 1.
 */
package cn.ixbetec.party.ui.branch.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class EventListFragment extends BaseFragment {

    protected TFPTRRecyclerViewHelper refreshHelper;
    /**
     * Set to false only in onCreateView, so after the first pull it stays true for the rest of
     * this view's life.
     */
    boolean refreshing;
    @BindView(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;
    ContentListAdapter contentAdapter;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_refresh_layout)
    SwipeRefreshLayout srlRefreshLayout;
    protected IPTRRecyclerListener ptrListener = null;
    /**
     * page is 1-based. totalPage stays 0 until a response arrives, so a pull-up before then finds
     * page < totalPage false.
     */
    protected int page = 1;
    protected int pageSize = 60;
    protected int totalPage = 0;
    private BranchModel branchModel = new BranchModel();
    private boolean allBranchEvents = false;
    private String themeId;

    /**
     * The two values are read back in onCreateView under the same keys "branch_event_all" and
     * "theme_id".
     */
    public static EventListFragment newInstance(boolean allBranchEvents, String themeId) {
        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putBoolean("branch_event_all", allBranchEvents);
        args.putString("theme_id", themeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);
        ButterKnife.bind(this, view);
        setupRefresh();
        refreshing = false;
        allBranchEvents = getArguments().getBoolean("branch_event_all", false);
        themeId = getArguments().getString("theme_id");
        loadEvents();
        return view;
    }

    protected void setupRefresh() {
        srlRefreshLayout.setEnabled(true);
        srlRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.yellow);
        ptrListener = new IPTRRecyclerListener() {
            @Override
            public void onTFPullDownToRefresh(View mPtrFrameLayout) {
                // The mode is chosen from the totalPage of the previous response: with totalPage
                // 3, page 1 < 3 enables BOTH; with totalPage 1 (or 0), pull-up is turned off by
                // PULL_FORM_START.
                page = 1;
                if (page >= totalPage) {
                    refreshHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                } else {
                    refreshHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH);
                }
                refreshing = true;
                loadEvents();
            }

            @Override
            public void onTFPullUpToRefresh(View mPtrFrameLayout) {
                // For example, page 2 with totalPage 3 moves to page 3 and loads it; with page 3
                // the else branch runs.
                if (page < totalPage) {
                    refreshing = true;
                    page++;
                    loadEvents();
                } else {
                    // On the last page no request is made; after a one-second timer the helper
                    // switches to pull-from-start only, so further pull-ups are not offered.
                    Observable.interval(1, TimeUnit.SECONDS).take(1).compose(SchedulersCompat.applyIoSchedulers())
                            .subscribe(aLong -> {
                                refreshHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.PULL_FORM_START);
                            });
                }
            }

            @Override
            public void onScrollUp(int dy) {
            }

            @Override
            public void onScrollDown(int dy) {

            }
        };
        // The helper starts in BOTH mode, because totalPage is not known before the first
        // response.
        refreshHelper = new TFPTRRecyclerViewHelper(getActivity(), rvContent, srlRefreshLayout)
                .setTFPTRMode(TFPTRRecyclerViewHelper.Mode.BOTH)
                .tfPtrListener(ptrListener);
    }

    private void loadEvents() {

        if (!refreshing) {
            showProgress();
        }
        // allBranchEvents picks the request: all branches filtered by themeId, or the current
        // branch id as a string; both use the shared page and pageSize.
        addSubscription((allBranchEvents ? branchModel.fetchAllBranchEvents(themeId, page, pageSize) : branchModel.fetchEvents(String.valueOf(FastData.getBranchId()), page, pageSize))
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> {
                    if (!refreshing) {
                        dismissProgress();
                    } else {
                        refreshHelper.finishTFPTRRefresh();
                    }
                }).subscribe(response -> {
                            if (response.success()) {
                                // Stored for the pull listeners, which compare page against it.
                                totalPage = response.getData().getTotal_page();
                                setEventList(response.getData().getData_list());
                            } else {
                                showToast(response.getInfo());
                            }
                        },
                        throwable -> {
                            // Undoes the page++ of a failed pull-up, so the next pull-up asks for
                            // the same page again; page never drops below 1.
                            if (page > 1) {
                                page--;
                            }
                            Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
                            showToast("加载失败");
                        }));
    }

    protected void setEventList(List<ContentObj> contentObjList) {
        // The first response creates the adapter with its list as is, whatever the refreshing
        // state.
        if (contentAdapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerDecoration.Builder(getActivity()).size(2).colorResId(R.color.stroke).showLastDivider().build());
            contentAdapter = new ContentListAdapter(getActivity(), contentObjList, true);
            rvContent.setAdapter(contentAdapter);
        } else {
            // While refreshing, page 1 clears and refills the list, and a later page appends: e.g.
            // 60 items plus page 2 give 120. On a non-refresh load the list is replaced.
            if (refreshing) {
                if (page <= 1) {
                    contentAdapter.getListData().clear();
                }
                contentAdapter.getListData().addAll(contentObjList);
            } else {
                contentAdapter.setListData(contentObjList);
            }
            contentAdapter.notifyDataSetChanged();
        }
        // Placeholder visibility follows only the list just received, not the total held by the
        // adapter.
        if (contentObjList.isEmpty()) {
            flBgEmpty.setVisibility(View.VISIBLE);
        } else {
            flBgEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a recreated view rebuilds the adapter and divider on its new RecyclerView.
        contentAdapter = null;
    }
}
