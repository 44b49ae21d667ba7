/*
 * Shows the contents under one ContentObj in a padded two-column grid, using the list machinery
 * inherited from BaseRecyclerViewActivity. onCreate reads the object from the "content" extra and
 * calls loadContent once. That request fetches a single page with the inherited pageIndex and
 * pageSize and shows a progress dialog until it ends. It then fills the grid, shows a toast, or
 * shows the empty view.
 */
package cn.ixbetec.party.ui.home.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.DeviceUtil;
import cn.ixbetec.party.support.utils.ptr.TFPTRRecyclerViewHelper;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseRecyclerViewActivity;
import cn.ixbetec.party.ui.home.adapters.PresenceContentAdapter;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.List;

public class PresenceShowActivity extends BaseRecyclerViewActivity {

    public static void start(Context context, ContentObj obj) {
        Intent intent = new Intent(context, PresenceShowActivity.class);
        intent.putExtra("content", obj);
        context.startActivity(intent);
    }


    ContentModel          model   = new ContentModel();
    PresenceContentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = (ContentObj) getIntent().getSerializableExtra("content");

        rvContent.setPadding(DeviceUtil.dpToPx(getResources(),20), 0, DeviceUtil.dpToPx(getResources(),20), 0);
        // Pull gestures are disabled, so the inherited paging never triggers and loadData can stay
        // empty; all loading goes through loadContent.
        ptrHelper.setTFPTRMode(TFPTRRecyclerViewHelper.Mode.DISABLED);
        loadContent();
    }


    @Override
    protected void loadData() {

    }

    private void loadContent() {
        showProgress();
        // doAfterTerminate dismisses the dialog after success and error alike; the subscription is
        // handed to addSubscription.
        addSubscription(model.fetchContentList(content.getContent_id(), pageIndex, pageSize, content.getContent_category()).compose(SchedulersCompat.applyIoSchedulers()).doAfterTerminate(() -> dismissProgress()).subscribe(dataObjBaseResponse -> {
            if (dataObjBaseResponse.success()) {
                List<ContentObj> topicList = dataObjBaseResponse.getData().getData_list();
                showContents(topicList);
            } else {
                showToast(dataObjBaseResponse.getInfo());
            }
        }, throwable -> {
            // On a failed request the error is logged and the empty view is shown.
            Log.e(TAG, "fetchContentList failed", throwable);
            flEmpty.setVisibility(View.VISIBLE);

        }));
    }

    protected void showContents(List<ContentObj> topicContent) {
        rvContent.setLayoutManager(new GridLayoutManager(this, 2));

        // 适配器
        rvContent.addItemDecoration(new DividerDecoration.Builder(this).size(DeviceUtil.dpToPx(getResources(),1)).colorResId(R.color.transparent).build());

        adapter = new PresenceContentAdapter(this,topicContent);
        rvContent.setAdapter(adapter);
        // An empty list still installs the layout and adapter, and then shows flEmpty instead of
        // hiding it.
        if (topicContent.isEmpty())
            flEmpty.setVisibility(View.VISIBLE);
        else
            flEmpty.setVisibility(View.GONE);
    }

}
