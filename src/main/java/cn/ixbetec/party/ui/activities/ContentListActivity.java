/*
 * Shows content items in a RecyclerView. Type 2 uses a single home-feed request and any other type
 * uses the paged content-list request. Both loaders follow one path: handle the progress dialog or
 * the pull-to-refresh spinner, subscribe to the model call, pass the data through expandContents,
 * then hand it to showList. The refreshing flag is set by loadData and cleared when a request
 * ends. It decides how the spinner is finished and whether showList appends or replaces. Row and
 * more taps come back through clickItem and clickMore.
 */
package cn.ixbetec.party.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.HomeModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseRecyclerViewActivity;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一活动列表
 */
public class ContentListActivity extends BaseRecyclerViewActivity {

    private ContentModel contentModel = new ContentModel();

    private HomeModel homeModel = new HomeModel();

    /**
     * Picks the loader from the intent: 2 uses the home feed call and any other value the paged
     * content list. It reads as 0 when the extra is absent.
     */
    int type;

    /**
     * Passed to the adapter and copied onto each item opened by clickItem. startWithType leaves it
     * unset, so it reads as false there.
     */
    private boolean isNotice;
    ContentListAdapter adapter;
    /**
     * True while a pull-to-refresh load is in flight. It is read when a request starts, inside
     * showList and when the request ends.
     */
    boolean refreshing;

    public static void startWithType(Context context, ContentObj content, int type) {
        Intent intent = new Intent(context, ContentListActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startWithNotice(Context context, ContentObj content, int type, boolean isNotice) {
        Intent intent = new Intent(context, ContentListActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("isNotice", isNotice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both start helpers put this extra, and the title and every request read it, so the
        // screen depends on it being present.
        content = ((ContentObj) getIntent().getSerializableExtra("content"));
        getSupportActionBar().setTitle(content.getContent_title());
        type = getIntent().getIntExtra("type", 0);
        isNotice = getIntent().getBooleanExtra("isNotice", false);
        refreshing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from a child screen reloads the list; refreshing
        // stays false here unless a pull-to-refresh is still running.
        if (type == 2)
            loadHomeMore();
        else
            loadContentList();
    }

    private void loadHomeMore() {
        if (!refreshing)
            showProgress();
        addSubscription(homeModel.fetchHomeMore(content.getContent_id())
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> {
                    if (!refreshing)
                        dismissProgress();
                    else {
                        ptrHelper.finishTFPTRRefresh();
                        refreshing = false;
                    }
                })
                .subscribe(response -> {
                    if (response.success()) {
                        // The home feed reports a total item count rather than a page count, and
                        // it is fetched whole, so it counts as a single page.
                        totalPages = 1;
                        showList(expandContents(response.getData().getData_list()));
                    } else
                        showToast(response.getInfo());
                }, e -> {
                    Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                    showToast("加载失败");
                }));
    }

    @Override
    protected void loadData() {
        // This flag is cleared when the request ends, so later loads, including resume reloads,
        // show the progress dialog and replace instead of appending.
        refreshing = true;
        if (type == 2)
            loadHomeMore();
        else
            loadContentList();
    }

    private void loadContentList() {
        if (!refreshing)
            showProgress();

        addSubscription(contentModel.fetchContentList(content.getContent_id(), pageIndex, pageSize, content.getContent_category())
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> {
                    if (!refreshing)
                        dismissProgress();
                    else {
                        ptrHelper.finishTFPTRRefresh();
                        refreshing = false;
                    }
                })
                .subscribe(response -> {
                    if (response.success()) {
                        totalPages = response.getData().getTotal_page();
                        showList(expandContents(response.getData().getData_list()));
                    } else
                        showToast(response.getInfo());

                }, e -> {
                    // Steps pageIndex back by one only when it is above 1, so the index never
                    // falls below the first page.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                    showToast("加载失败");
                })
        );
    }

    /**
     * 含子内容的条目标为分组头，并在其后展开子内容
     */
    private List<ContentObj> expandContents(List<ContentObj> list) {
        // Parents are gathered first and children are inserted in a second pass, so the list is
        // not modified while the first loop walks it. The given list is edited in place, and each
        // insert looks up the parent's current index, which covers children added before it.
        // Example: [A(a1,a2), B, C(c1)] becomes [A, a1, a2, B, C, c1]. Inserted children are not
        // expanded again.
        List<ContentObj> notices = new ArrayList<>();
        for (ContentObj content : list) {
            if (!content.getContents().isEmpty()) {
                content.setItemType(1);
                notices.add(content);
            }
        }
        for (ContentObj content : notices) {
            list.addAll(list.indexOf(content) + 1, content.getContents());
        }
        return list;
    }

    protected void showList(List<ContentObj> list) {
        // The first result also sets up the layout manager, a size-2 divider and the adapter, and
        // later results reuse them.
        if (adapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerDecoration.Builder(this)
                    .size(2)
                    .colorResId(R.color.stroke)
                    .applyDefaults()
                    .build());

            adapter = new ContentListAdapter(this, list, false, isNotice);
            rvContent.setAdapter(adapter);
        } else {
            // During a refresh the data is cleared only when pageIndex is 1 or below, and the
            // batch is appended otherwise. A load that is not a refresh replaces the data with
            // this batch.
            if (refreshing) {
                if (pageIndex <= 1)
                    adapter.getListData().clear();
                adapter.getListData().addAll(list);
            } else
                adapter.setListData(list);
            adapter.notifyDataSetChanged();
        }

        // The empty view follows only the batch just received.
        if (list.isEmpty())
            flEmpty.setVisibility(View.VISIBLE);
        else
            flEmpty.setVisibility(View.GONE);
    }

    public void clickItem(View v) {
        ContentObj content = (ContentObj) v.getTag(R.string.tag_obj);
        content.setNotice(isNotice);
        ContentModel.openContent(this, content);
    }

    public void clickMore(View v) {
        // Opens a nested list for the tapped item with type 1. That selects the paged content
        // loader and leaves isNotice false.
        startWithType(this, (ContentObj) v.getTag(R.string.tag_obj), 1);
    }
}
