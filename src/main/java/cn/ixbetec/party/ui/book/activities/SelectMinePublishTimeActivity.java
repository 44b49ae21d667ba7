/*
 * Lists the contents the user has published so they can be picked in the inherited
 * content-selection screen. start passes an empty ContentObj as the "content" extra. onCreate
 * hides the subject view, sets the title and loads all published contents in one request. Items of
 * content type 2 are dropped, and the rest pass through prepareContents into showContents, which
 * creates the adapter once and reuses it for later data.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.photo.adapters.SelectEventTimeAdapter;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectMinePublishTimeActivity extends SelectContentTimeActivity {

    /**
     * Model used for this screen's single published-contents request.
     */
    UserModel userModel = new UserModel();

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectMinePublishTimeActivity.class);
        // The "content" extra is an empty ContentObj because no content is chosen yet.
        intent.putExtra("content", new ContentObj());
        context.startActivity(intent);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done after super.onCreate so the inherited view fields are already set.
        tvSubject.setVisibility(View.GONE);

        getSupportActionBar().setTitle("我发布的");

        loadPublishedContents();
    }




    private void loadPublishedContents() {
        showProgress();
        // Requests page 1 with Integer.MAX_VALUE as the page size, so one call returns every
        // published item. Progress is dismissed on completion or error through doOnTerminate.
        addSubscription(userModel.fetchPublishContents(1, Integer.MAX_VALUE)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    if (response.success()) {
                        List<ContentObj> data_list = response.getData().getData_list();
                        // content type 2 is left out of the selection
                        List<ContentObj> list = new ArrayList<>();
                        for (ContentObj obj : data_list) {
                            if (obj.getContent_type() != 2) {
                                list.add(obj);
                            }
                        }
                        // Only the filtered list is prepared and shown. If every item is type 2,
                        // the empty view appears.
                        showContents(prepareContents(list, 0));
                    } else {
                        // A failed reply shows its info message as a toast.
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                    // The throwable is passed as well, so the stack trace is logged along with the
                    // message.
                    Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()), throwable);
                    showToast("加载失败");
                }));
    }

    /**
     * The adapter, layout manager and divider are created only on the first call. Later results
     * reuse them with setListData and notifyDataSetChanged.
     */
    @Override protected void showContents(List<ContentObj> list) {
        if(adapter == null){
            rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerDecoration.Builder(this)
                    .size(2).colorResId(R.color.stroke).applyDefaults().build());
            adapter = new SelectEventTimeAdapter(this, list);
            rvContent.setAdapter(adapter);
        }else{
            adapter.setListData(list);
            adapter.notifyDataSetChanged();
        }
        // llEmpty is shown for an empty list and hidden otherwise on every call.
        if(list.isEmpty()){
            llEmpty.setVisibility(View.VISIBLE);
        }else{
            llEmpty.setVisibility(View.GONE);
        }
    }
}
