/*
 * Reuses SelectContentTimeActivity's layout, adapter and book-making, but fills the list from the
 * contents under the one passed to start. After the parent's onCreate has read the "content"
 * extra, it titles the screen with that content and fetches the whole list in one request. The
 * rows pass through prepareContents with nothing selected and are then shown by showContents.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;

/**
 * Makes a book from a study content: lists the contents under it to choose from.
 */
public class SelectContentListActivity extends SelectContentTimeActivity {

    private ContentModel contentModel = new ContentModel();

    /**
     * The content is required: onCreate reads its title, id and category.
     */
    public static void start(Context context, ContentObj content) {
        Intent intent = new Intent(context, SelectContentListActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the parent inflates the layout, binds tvSubject and reads
        // content from the intent.
        super.onCreate(savedInstanceState);
        tvSubject.setText(content.getContent_title());
        loadContents();
    }

    private void loadContents() {
        showProgress();
        // Page 1 with Integer.MAX_VALUE as the page size asks for all the contents at once.
        addSubscription(contentModel.fetchContentList(content.getContent_id(), 1, Integer.MAX_VALUE, content.getContent_category())
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    if (response.success()) {
                        // The 0 passed to prepareContents starts every row unselected.
                        showContents(prepareContents(response.getData().getData_list(), 0));
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                    // An error is both logged and shown as a toast, while a failed response only
                    // shows the server's info.
                    Log.e(TAG, "loadContents", throwable);
                    showToast("加载失败");
                }));
    }
}
