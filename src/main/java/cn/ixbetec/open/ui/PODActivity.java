/*
 * Shows a book page by page and opens the matching editor for it. onCreate reads the extras and
 * binds the book through PodController, either built from the given works with the paired
 * key/value map or loaded by id. PodController reports back through OnPodPageChangeListener:
 * onStartLoad shows the spinner, onLoadComplete updates the title, the page index and the menu,
 * and onPageSelected keeps the index text current. Two flags tie the steps together. loaded marks
 * the first completed load, and edited marks a reload caused by an edit, so onLoadComplete calls
 * createBookInfo only once and calls editBook only after an edit. Editor results, inserted works
 * and deleted articles all end in PodController.updatePod at the current page.
 */
package cn.ixbetec.open.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.event.edit.EditPodBookEvent;
import cn.ixbetec.open.managers.interfaces.IEventBus;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.base.TFOBaseAppCompatActivity;
import cn.ixbetec.open.ui.editbook.EditBookActivity;
import cn.ixbetec.open.ui.preview.OnPodPageChangeListener;
import cn.ixbetec.open.ui.preview.PodController;
import cn.ixbetec.open.ui.timebook.EditTimeBookController;
import cn.ixbetec.open.util.KeyValueStore;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;
import cn.ixbetec.open.view.BookPodView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a book page by page (PodController, BookPodView) and opens its editor.
 * <p>
 * Extras: "book_id", "book_type" (int); with "publish_objs" (the works the book is made of) the
 * book is built from them, "rebuild_book" 1 making it anew, "pod_keys" / "pod_values" going to the
 * server as they are. A time book (pod type 1 or 11) is edited in EditTimeBookActivity, and here
 * the given works can be inserted before one of its articles, or the shown article deleted.
 */
public class PODActivity extends TFOBaseAppCompatActivity implements OnPodPageChangeListener, IEventBus {

    /**
     * Both editors are opened with this code, and onActivityResult reloads the book only for this
     * code with RESULT_OK and data.
     */
    public static final int REQUEST_EDIT = 201;

    protected PodController podController;
    protected BookPodView bookPodView;
    private View pbLoading;
    private TextView tvIndex;
    private String bookId;
    private long bookType;
    /**
     * Null when the book is opened by id; the insert-article item needs it to be non-null and
     * non-empty.
     */
    private ArrayList<TFOPublishObj> publishObjs;
    /**
     * Stays false until the first onLoadComplete, which keeps the edit item disabled and the
     * time-book items hidden until the book model exists.
     */
    private boolean loaded = false;
    /**
     * Set by reload or by the editor's IS_SAVE result, and cleared by the next onLoadComplete
     * after the first, which then calls editBook once.
     */
    private boolean edited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tfo_activity_pod);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bookPodView = (BookPodView) findViewById(R.id.book_pod_view);
        pbLoading = findViewById(R.id.pb_loading);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        findViewById(R.id.tv_pre).setOnClickListener(v -> podController.prePage());
        findViewById(R.id.tv_next).setOnClickListener(v -> podController.nextPage());

        // The listener is registered before bindBook, so the first load's callbacks already reach
        // this screen.
        podController = new PodController(getSupportFragmentManager(), bookPodView);
        podController.addOnPodPageChangeListener(this);

        Intent intent = getIntent();
        bookId = intent.getStringExtra("book_id");
        bookType = intent.getIntExtra("book_type", 0);
        publishObjs = intent.getParcelableArrayListExtra("publish_objs");
        // Builds the extra map by pairing key i with value i. If either list is missing, the map
        // stays empty. For a duplicate key, the later value wins. For example, keys ["a","b"] and
        // values ["1","2"] give {a=1, b=2}.
        if (publishObjs != null) {
            Map<String, String> extra = new HashMap<>();
            List<String> keys = intent.getStringArrayListExtra("pod_keys");
            List<String> values = intent.getStringArrayListExtra("pod_values");
            for (int i = 0; keys != null && values != null && i < keys.size(); i++) {
                extra.put(keys.get(i), values.get(i));
            }
            // rebuild_book defaults to 0 when the extra is absent.
            podController.bindBook(bookId, bookType, intent.getIntExtra("rebuild_book", 0), publishObjs, extra);
        } else {
            podController.bindBook(bookId, bookType, true);
        }
    }

    /**
     * The book is loaded (made, if it was built from works): a screen that keeps the user's books
     * keeps it here.
     */
    public void createBookInfo(TFOBookModel model) {
    }

    /**
     * The book was edited and saved, and is shown again as the server keeps it.
     */
    protected void editBook(TFOBookModel model) {
    }

    /**
     * Reads the pod type from the loaded book model, so this must only run after a load. Only the
     * values 1 and 11 count as a time book here.
     */
    private boolean isTimeBook() {
        int podType = podController.getBookModel().getPodType();
        return podType == 1 || podType == 11;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tfo_pod_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // a screen that keeps the book from being edited shows no menu (MyPODActivity)
        if (menu.findItem(R.id.menu_edit) == null) return super.onPrepareOptionsMenu(menu);
        // Because of the short-circuit, isTimeBook is not called before the first load, when there
        // is no book model yet.
        boolean timeBook = loaded && isTimeBook();
        menu.findItem(R.id.menu_edit).setEnabled(loaded);
        // Insert is offered only for a time book that was opened with at least one work to add.
        menu.findItem(R.id.menu_insert_article).setVisible(timeBook && publishObjs != null && !publishObjs.isEmpty());
        menu.findItem(R.id.menu_delete_article).setVisible(timeBook);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            // Both branches use REQUEST_EDIT, so onActivityResult handles either editor's result
            // the same way.
            if (isTimeBook()) {
                EditTimeBookController.edit(this, R.string.tfo_edit_time_book, REQUEST_EDIT);
            } else {
                EditBookActivity.open4result(this, REQUEST_EDIT);
            }
            return true;
        } else if (item.getItemId() == R.id.menu_insert_article) {
            // The user picks an article, starting from the shown page's article. The chosen
            // article's id and the given works are then sent on the IO transformer. On success the
            // book reloads; on failure the error is only logged and nothing reloads.
            EditTimeBookController.superadditionBefore(this, bookId, currentPage().getReContentId(),
                    (position, article) -> EditTimeBookController.superaddition(bookId, article.getArticle_id(), publishObjs)
                            .compose(SchedulerTransformers.ioTransformer())
                            .subscribe(response -> reload(), LogUtils::e));
            return true;
        } else if (item.getItemId() == R.id.menu_delete_article) {
            EditTimeBookController.deleteArticle(this, currentPage());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the last page of the visible data, which is the right page of a two-page spread. An
     * empty list would throw IndexOutOfBoundsException.
     */
    private TFOBookContentModel currentPage() {
        List<TFOBookContentModel> pages = bookPodView.getCurrentPageData();
        return pages.get(pages.size() - 1);
    }

    /**
     * Sets edited first so the coming onLoadComplete calls editBook. The reload passes the same
     * IS_SAVE extra an editor result carries and keeps the current page index.
     */
    private void reload() {
        edited = true;
        podController.updatePod(new Intent().putExtra("IS_SAVE", true), bookPodView.getCurrentIndex());
    }

    /**
     * The user agreed to delete an article of the time book (EditTimeBookController.deleteArticle).
     * The event stays stored until it is done; closing it posts it once more, no longer stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditPodBook(EditPodBookEvent event) {
        // Skips other event types, and also skips events whose stored value under their data key
        // is empty. The re-post that closing an event makes therefore does nothing here.
        if (event.getType() != EditPodBookEvent.TYPE_EDIT_DELETE_CONTENT
                || TextUtils.isEmpty(KeyValueStore.getString(event.getDataKey(), ""))) {
            return;
        }
        // The event's value is the content to delete from this book. On success the event is
        // closed before reloading. On failure the error is only logged and the event stays stored.
        TFOpenDataProvider.get().deleteContent(bookId, event.getValue())
                .compose(SchedulerTransformers.ioTransformer())
                .subscribe(response -> {
                    event.close();
                    reload();
                }, LogUtils::e);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK && data != null) {
            // Takes edited from the editor's IS_SAVE extra, so a screen closed without saving does
            // not trigger editBook.
            edited = data.getBooleanExtra("IS_SAVE", false);
            podController.updatePod(data, bookPodView.getCurrentIndex());
        }
    }

    @Override
    public void onStartLoad() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadComplete(int pageCount) {
        pbLoading.setVisibility(View.GONE);
        // bookId and bookType are refreshed from the loaded model, so later inserts and deletes
        // use the id of the book actually shown.
        TFOBookModel model = podController.getBookModel();
        bookId = model.getBookId();
        bookType = model.getBookType();
        getSupportActionBar().setTitle(model.getBookTitle());
        // The index is 0-based, so the first page of a 12-page book shows as 1 of 12.
        tvIndex.setText(getString(R.string.tfo_page_index, bookPodView.getCurrentIndex() + 1, pageCount));
        // The first load makes the menu re-prepare, which enables edit and sets the time-book
        // items. Later loads report to editBook only when an edit caused them.
        if (!loaded) {
            loaded = true;
            invalidateOptionsMenu();
            createBookInfo(model);
        } else if (edited) {
            edited = false;
            editBook(model);
        }
    }

    @Override
    public void onPageSelected(int pageCount, int currentPage, List<TFOBookContentModel> currentPageSections) {
        // currentPage is 0-based, so it is shown plus one, as in onLoadComplete.
        tvIndex.setText(getString(R.string.tfo_page_index, currentPage + 1, pageCount));
    }

    @Override
    public void onSaveSuccess() {
    }

    @Override
    public void onThisPageTemplateList(List<TFOSimpleTemplate> simpleTemplates, @Nullable String title) {
    }
}
