/*
 * Displays a branch page made of a horizontal strip of banner items above a vertical content list,
 * with swipe-to-refresh. When the view is created it starts two independent requests. The first is
 * the branch home data, which fills the banner strip and a flattened content list. The second is
 * the first page of ten branch events. Both results go through setContentList, so the content
 * adapter holds whichever response is handled last. The adapters are built on the first data and
 * cleared when the view is destroyed, so a recreated view configures its new RecyclerViews from
 * scratch.
 */
package cn.ixbetec.party.ui.branch.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.branch.adapters.BranchContentColumnAdapter;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class BranchFragment extends BaseFragment {
    @BindView(R.id.rv_title)
    RecyclerView rvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Null means the matching RecyclerView has not yet been given a layout manager and adapter;
     * the setters below use this as their first-time check.
     */
    private BranchContentColumnAdapter titleAdapter;
    private ContentListAdapter contentAdapter;
    private HomeModel homeModel = new HomeModel();
    private BranchModel branchModel = new BranchModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_branch, container, false);
        ButterKnife.bind(this, view);
        // Both initial loads pass refresh=false, so each shows the progress indicator and each
        // dismisses it when its own request terminates.
        loadHome(false);
        loadEvents(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.yellow);
        // A pull reruns both loads with refresh=true: no progress dialog is shown, and each
        // request stops the spinner when it terminates, so the spinner stops as soon as the first
        // of the two finishes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHome(true);
                loadEvents(true);
            }
        });
        return view;
    }

    private void loadHome(boolean refresh) {

        if (!refresh) {
            showProgress();
        }
        // doOnTerminate fires on both success and error, so the progress dialog or spinner is
        // cleared whichever way the request ends.
        addSubscription(homeModel.fetchBranchHome(FastData.getBranchId()).compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> {
                    if (refresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        dismissProgress();
                    }
                }).subscribe(response -> {
                            if (response.success()) {
                                setTitleList(response.getData().getBanner_list());
                                if (response.getData().getData_list() != null) {
                                    // data_list is a list of lists; it is flattened in order, e.g.
                                    // [[a, b], [c]] becomes [a, b, c]. When it is null the content
                                    // list is left untouched.
                                    List<List<ContentObj>> contentObjss = response
                                            .getData()
                                            .getData_list();
                                    List<ContentObj> objs = new ArrayList<>();
                                    for (int i = 0; i < contentObjss.size(); i++) {
                                        objs.addAll(contentObjss.get(i));
                                    }
                                    setContentList(objs);
                                }
                            } else {

                                showToast(response.getInfo());
                            }
                        },
                        throwable -> {

                        }));
    }

    private void loadEvents(boolean refresh) {

        if (!refresh) {
            showProgress();
        }
        // Always asks for page 1 with 10 items; this list goes into the same content adapter as
        // the home data.
        addSubscription(branchModel.fetchEvents(String.valueOf(FastData.getBranchId()), 1, 10)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> {
                    if (refresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        dismissProgress();
                    }
                }).subscribe(response -> {
                            if (response.success()) {
                                setContentList(response.getData().getData_list());
                            } else {
                                showToast(response.getInfo());
                            }
                        },
                        throwable -> {
                            Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()), throwable);
                            showToast("加载失败");
                        }));
    }

    /**
     * The first call sets a horizontal layout manager and creates the adapter with the list. Later
     * calls only swap the data and redraw all items.
     */
    private void setTitleList(List<ContentObj> objList) {
        if (titleAdapter == null) {
            rvTitle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            titleAdapter = new BranchContentColumnAdapter(getActivity(), objList);
            rvTitle.setAdapter(titleAdapter);
        } else {
            titleAdapter.setListData(objList);
            titleAdapter.notifyDataSetChanged();
        }
    }

    private void setContentList(List<ContentObj> contentObjList) {
        if (contentAdapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // The divider is added only when the adapter is first created; adding it on every
            // update would stack one more decoration per response.
            rvContent.addItemDecoration(new DividerDecoration.Builder(getActivity()).size(2).colorResId(R.color.stroke).build());
            contentAdapter = new ContentListAdapter(getActivity(), contentObjList, true);
            rvContent.setAdapter(contentAdapter);
        } else {
            contentAdapter.setListData(contentObjList);
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapters makes the next onCreateView rebuild them on the newly inflated
        // RecyclerViews instead of updating adapters bound to destroyed views.
        titleAdapter = null;
        contentAdapter = null;
    }

}
