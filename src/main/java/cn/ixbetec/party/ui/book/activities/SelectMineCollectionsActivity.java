/*
 * Shows the user's collected contents as a selection list on top of SelectContentTimeActivity.
 * start opens the screen with an empty ContentObj under the "content" extra. onCreate hides the
 * subject view, sets the title and fetches every collection in one request. Results go through the
 * parent's prepareContents into the showContents override, which builds the recycler adapter on
 * first use and refreshes it afterwards.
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

/**
 * 我的收藏
 */
public class SelectMineCollectionsActivity extends SelectContentTimeActivity {

    /**
     * Each activity instance holds its own model for the collections request.
     */
    UserModel userModel = new UserModel();

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectMineCollectionsActivity.class);
        // No particular content is selected on entry, so an empty ContentObj fills the "content"
        // extra.
        intent.putExtra("content", new ContentObj());
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which is where the inherited views are available to change.
        tvSubject.setVisibility(View.GONE);

        getSupportActionBar().setTitle("我收藏的");

        loadCollections();
    }



    private void loadCollections() {
        showProgress();
        // Page 1 with Integer.MAX_VALUE as the size asks for all collections at once.
        // doOnTerminate hides the progress on both success and error.
        addSubscription(userModel.fetchCollections(1, Integer.MAX_VALUE)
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
                        // The filtered list goes through the parent's prepareContents before it is
                        // displayed.
                        showContents(prepareContents(list, 0));

                    } else {
                        // A reply that is not a success shows the server's info text and leaves
                        // the list as it was.
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                    // getLocalizedMessage may be null, so it is logged through String.valueOf and
                    // the toast is always shown.
                    Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
                    showToast("加载失败");
                }));
    }


    /**
     * The first call sets up the layout manager, the 2-size stroke divider and the adapter. Later
     * calls only swap the data, so dividers do not stack up on reloads.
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
        // The empty view follows the size of the list shown, so a fully filtered result still
        // shows it.
        if(list.isEmpty()){
            llEmpty.setVisibility(View.VISIBLE);
        }else{
            llEmpty.setVisibility(View.GONE);
        }
    }
}
