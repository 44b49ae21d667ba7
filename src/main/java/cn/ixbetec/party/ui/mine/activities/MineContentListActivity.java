/*
 * One screen for two lists, chosen by the "type" extra: collections (0) or published contents (1).
 * loadData picks the matching UserModel request and pages into contentList, which is inherited
 * from BaseRecyclerViewActivity and shared with ContentListAdapter. Page 1 replaces the list, and
 * later pages append to it. Tapping a row opens that content through ContentModel. In collections
 * mode only, a CollectionEvent reloads the list from page 1.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseRecyclerViewActivity;
import cn.ixbetec.party.ui.events.CollectionEvent;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 我的收藏 (type 0) / 我的发布 (type 1): the user's collected or published contents, paged.
 */
public class MineContentListActivity extends BaseRecyclerViewActivity implements EventSubscriber {

    /**
     * These are the values goIn puts under the "type" extra.
     */
    public static final int TYPE_COLLECTIONS = 0;
    public static final int TYPE_PUBLISHED = 1;

    private UserModel userModel = new UserModel();
    private ContentListAdapter adapter;
    /**
     * Fixed in onCreate from the intent, and it decides the title, the request and whether
     * CollectionEvent matters.
     */
    private int type;

    public static void goIn(Context context, int type) {
        Intent intent = new Intent(context, MineContentListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to collections. Any value other than 0 is treated as
        // published, for the title as well as the request.
        type = getIntent().getIntExtra("type", TYPE_COLLECTIONS);
        getSupportActionBar().setTitle(type == TYPE_COLLECTIONS ? "我的收藏" : "我的发布");

        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The false flag goes to ContentListAdapter as that class defines it.
        adapter = new ContentListAdapter(this, contentList, false);
        rvContent.setAdapter(adapter);

        showProgress();
        loadData();
    }

    @Override
    protected void loadData() {
        // Both requests give the same response type, so the rest of the chain is shared.
        Observable<BaseResponse<ContentListDataObj>> request = type == TYPE_COLLECTIONS
                ? userModel.fetchCollections(pageIndex, pageSize)
                : userModel.fetchPublishContents(pageIndex, pageSize);
        addSubscription(request
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> {
                    dismissProgress();
                    ptrHelper.finishTFPTRRefresh();
                })
                .subscribe(response -> {
                    if (response.success()) {
                        totalPages = response.getData().getTotal_page();
                        // Page 1 is a fresh load and replaces the list; a higher page, such as 2,
                        // is appended.
                        if (pageIndex <= 1) {
                            contentList.clear();
                        }
                        contentList.addAll(response.getData().getData_list());
                        adapter.notifyDataSetChanged();
                        flEmpty.setVisibility(contentList.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        showToast(response.getInfo());
                    }
                }, e -> {
                    // A failed later page moves back one, so a failed page 2 is requested again
                    // next time. Page 1 stays at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // String.valueOf keeps a null message from reaching Log.e.
                    Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                    showToast("加载失败");
                }));
    }

    public void clickItem(View v) {
        // The content must be stored under this tag on the clicked row.
        ContentModel.openContent(this, (ContentObj) v.getTag(R.string.tag_obj));
    }

    /**
     * A content collected or uncollected elsewhere: the collections list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectionEvent event) {
        // In published mode the event is ignored. Resetting to page 1 makes the reload replace the
        // list rather than append to it, and no progress dialog is shown.
        if (type == TYPE_COLLECTIONS) {
            pageIndex = 1;
            loadData();
        }
    }
}
