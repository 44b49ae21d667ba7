/*
 * Pages the user's messages into a list, using the paging state of BaseRecyclerViewActivity:
 * pageIndex, pageSize, totalPages and ptrHelper. loadData reads pageIndex. Page 1 replaces
 * messages, later pages append to it, and a failed later page moves pageIndex back by one. Tapping
 * a row sends a read request and opens the message in WebActivity without waiting for the reply.
 * The menu's one item marks every message read on the server.
 */
package cn.ixbetec.party.ui.mine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.MessageModel;
import cn.ixbetec.party.support.api.models.objs.MessageObj;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.WebActivity;
import cn.ixbetec.party.ui.activities.base.BaseRecyclerViewActivity;
import cn.ixbetec.party.ui.mine.adapters.MessageListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: the user's messages, paged; opening one marks it read on the server, the menu marks
 * them all read.
 */
public class MessageListActivity extends BaseRecyclerViewActivity {

    private MessageModel messageModel = new MessageModel();
    /**
     * Owned here and handed to MessageListAdapter, so it is changed in place and never replaced.
     * Every change needs notifyDataSetChanged.
     */
    private List<MessageObj> messages = new ArrayList<>();
    private MessageListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("我的消息");

        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageListAdapter(this, messages);
        rvContent.setAdapter(adapter);

        // The progress dialog is for the first load only; doOnTerminate dismisses it.
        showProgress();
        loadData();
    }

    @Override
    protected void loadData() {
        // Requests the page given by the current pageIndex and pageSize.
        addSubscription(messageModel.getMessageList(pageIndex, pageSize)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> {
                    dismissProgress();
                    ptrHelper.finishTFPTRRefresh();
                })
                .subscribe(response -> {
                    if (response.success()) {
                        // Stored so the base class can tell whether more pages remain.
                        totalPages = response.getData().getTotal_page();
                        // Page 1 or lower is a fresh load, so the old rows go. Page 3, for
                        // example, is appended after pages 1 and 2.
                        if (pageIndex <= 1) {
                            messages.clear();
                        }
                        messages.addAll(response.getData().getData_list());
                        adapter.notifyDataSetChanged();
                        // The empty view shows only when no messages are left after the update.
                        flEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        showToast(response.getInfo());
                    }
                }, e -> {
                    // Undoes the page step so the same page is asked for again next time. A failed
                    // page 3 leaves pageIndex at 2, and page 1 stays at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // String.valueOf turns a null message into "null", because Log.e does not
                    // accept a null message.
                    Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                    showToast("加载失败");
                }));
    }

    /**
     * A message row: marked read, then shown.
     */
    public void clickMessage(View v) {
        // The row's MessageObj is stored under this tag key.
        MessageObj message = (MessageObj) v.getTag(R.string.tag_obj);
        // Not awaited: a failure only shows the server's info text or is logged, and the message
        // opens anyway.
        addSubscription(messageModel.readMessage(message.getMessage_id())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    if (!response.success()) {
                        showToast(response.getInfo());
                    }
                }, e -> Log.e(TAG, String.valueOf(e.getLocalizedMessage()))));
        // No URL is passed; WebActivity is given the detail that MessageModel.getMessageDetail
        // builds from the message.
        WebActivity.start(this, message.getMessage_title(), null, MessageModel.getMessageDetail(this, message));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added in code with the id menu_read_all and always shown on the bar.
        menu.add(Menu.NONE, R.id.menu_read_all, Menu.NONE, "全部已读").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_read_all) {
            showProgress();
            // Only the server state changes; the list is not reloaded here. The dialog is
            // dismissed when the call ends either way.
            addSubscription(messageModel.readAllMessage()
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .doOnTerminate(() -> dismissProgress())
                    .subscribe(response -> showToast(response.success() ? "已全部标为已读" : response.getInfo()),
                            e -> showToast("操作失败")));
            return true;
        }
        // Other items go to the base class.
        return super.onOptionsItemSelected(item);
    }
}
