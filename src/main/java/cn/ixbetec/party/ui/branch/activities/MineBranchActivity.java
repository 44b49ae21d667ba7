/*
 * Shows the current branch's page: a horizontal strip of column banners above a vertical content
 * list. Both are filled by two network requests that run side by side when the screen is created
 * and again on each swipe-to-refresh. loadHome fetches the branch home data (banners plus grouped
 * content), and loadEvents fetches the first page of branch events. Both feed showContent, so the
 * content list ends up holding whichever response is handled last. Taps on list and banner items
 * arrive through the public click methods, which read the ContentObj stored in the tapped view's
 * tag.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BranchModel;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.branch.adapters.BranchContentColumnAdapter;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class MineBranchActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_title)
    RecyclerView rvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Both adapters stay null until the first response arrives; the show methods create them
     * lazily and afterwards only swap their data.
     */
    private ContentListAdapter contentAdapter;
    private HomeModel homeModel = new HomeModel();
    private BranchModel branchModel = new BranchModel();
    private BranchContentColumnAdapter columnAdapter;


    public static void start(Context context) {
        context.startActivity(new Intent(context, MineBranchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_branch);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(FastData.getBranchName());
        // The initial loads pass false, so each one shows the blocking progress dialog instead of
        // the swipe spinner, and both requests are in flight at the same time.
        loadHome(false);
        loadEvents(false);
        
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.yellow);
        // A pull refreshes both requests, but the spinner is stopped by whichever request ends
        // first, not when both are done.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadHome(true);
            loadEvents(true);
        });

    }

    /**
     * isRefresh picks the loading indicator: false shows the progress dialog and later dismisses
     * it, and true leaves the swipe spinner to be cleared when the request ends.
     */
    private void loadHome(boolean isRefresh) {
        if (!isRefresh) {
            showProgress();
        }
        addSubscription(homeModel.fetchBranchHome(FastData.getBranchId())
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> {
                    // doOnTerminate runs after both success and error, so the indicator is cleared
                    // whatever the outcome.
                    if (isRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        dismissProgress();
                    }
                })
                .subscribe(response -> {
                    if (response.success()) {
                        // Banners are applied even when data_list is null; only the content update
                        // is skipped in that case.
                        showColumns(response.getData().getBanner_list());

                        if (response.getData().getData_list() != null) {
                            // Flattens the grouped lists into one list and keeps group order, so
                            // [[a, b], [c]] becomes [a, b, c].
                            List<List<ContentObj>> list = response.getData().getData_list();
                            List<ContentObj> data_list = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                data_list.addAll(list.get(i));
                            }
                            showContent(data_list);

                        }

                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                }));
    }

    private void loadEvents(boolean isRefresh) {
        if (!isRefresh) {
            showProgress();
        }
        // Requests page 1 with 10 items for the current branch; the branch id is sent as a string
        // here but passed as it is to fetchBranchHome.
        addSubscription(branchModel.fetchEvents(String.valueOf(FastData.getBranchId()), 1, 10)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> {
                    if (isRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        dismissProgress();
                    }
                })
                .subscribe(response -> {
                    if (response.success()) {
                        showContent(response.getData().getData_list());
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                    // String.valueOf turns a null message into the text "null", so Log.e always
                    // receives a string.
                    Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
                    showToast("加载失败");
                }));
    }

    private void showColumns(List<ContentObj> data_list) {
        // The first call sets a horizontal layout manager and builds the adapter; later calls
        // replace its data and redraw the whole strip.
        if (columnAdapter == null) {
            rvTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            columnAdapter = new BranchContentColumnAdapter(this, data_list);
            rvTitle.setAdapter(columnAdapter);

        } else {
            columnAdapter.setListData(data_list);
            columnAdapter.notifyDataSetChanged();
        }
    }

    private void showContent(List<ContentObj> data_list) {
        // The setup steps run only once, so the divider decoration is not added again on each
        // refresh; later calls just replace the list data and redraw it.
        if (contentAdapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerDecoration.Builder(this).size(2).colorResId(R.color.stroke).build());
            contentAdapter = new ContentListAdapter(this, data_list, true);
            rvContent.setNestedScrollingEnabled(false);
            rvContent.setAdapter(contentAdapter);

        } else {
            contentAdapter.setListData(data_list);
            contentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Called with the tapped item view, whose tag under R.string.tag_obj must hold a ContentObj.
     * Items whose canAppendix is true open the event detail screen, and the rest open in the web
     * view.
     */
    public void clickItem(View view) {
        ContentObj contentObj = (ContentObj) view.getTag(R.string.tag_obj);
        if (contentObj.canAppendix()) {
            EventDetailActivity.start(this, contentObj);

        } else {
            WebViewActivity.startWithContent(this, contentObj);
        }
    }

    /**
     * Uses the same tag lookup as clickItem, but leaves the choice of screen to
     * ContentModel.openContent.
     */
    public void clickColumn(View view) {
        ContentObj obj = (ContentObj) view.getTag(R.string.tag_obj);
        ContentModel.openContent(this, obj);
    }
}
