/*
 * Shows the chosen books with pull to refresh, titled from the content passed to start. onCreate
 * builds a RecommendBookAdapter over an empty list and sends its item clicks to openBook.
 * loadBooks runs on create and on every refresh; each time it replaces the adapter's list with
 * page 1 of up to 60 books. Unlike the book search, the book viewer is always opened with its last
 * flag false, whoever the author is.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BookModel;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.activities.MyPODActivity;
import cn.ixbetec.party.ui.book.adapter.RecommendBookAdapter;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;

import java.util.ArrayList;

/**
 * 精选书籍 ("/books"): the chosen books, opened read-only as on the recommended-books page.
 */
public class ChosenBookActivity extends BaseAppCompatActivity {

    private SwipeRefreshLayout srlRefreshLayout;
    private View flBgEmpty;
    private RecommendBookAdapter adapter;
    private BookModel bookModel = new BookModel();

    public static void start(Activity activity, ContentObj contentObj) {
        Intent intent = new Intent(activity, ChosenBookActivity.class);
        intent.putExtra("content", contentObj);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recycler_view);
        // The content supplies only the title; the list request does not depend on it.
        ContentObj content = (ContentObj) getIntent().getSerializableExtra("content");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(content.getContent_title());
        flBgEmpty = findViewById(R.id.fl_bg_empty);
        srlRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_layout);
        srlRefreshLayout.setOnRefreshListener(this::loadBooks);
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; loadBooks supplies the rows.
        adapter = new RecommendBookAdapter(this, new ArrayList<>(), getSupportFragmentManager());
        adapter.setItemClickListener(this::openBook);
        rvContent.setAdapter(adapter);
        loadBooks();
    }

    /**
     * The first 60 books.
     */
    private void loadBooks() {
        // Set by hand for the first load, which does not come from a swipe.
        srlRefreshLayout.setRefreshing(true);
        addSubscription(bookModel.fetchChosenBookList(1, 60)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> srlRefreshLayout.setRefreshing(false))
                .subscribe(response -> {
                    if (response.success()) {
                        // The whole list is replaced before the redraw. A failed response or an
                        // error leaves the old list shown.
                        adapter.setListData(response.getData().getBook_list());
                        adapter.notifyDataSetChanged();
                        flBgEmpty.setVisibility(adapter.getListData().isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> showToast("加载失败")));
    }

    /**
     * Type 105 is a notebook and opens its preview; other books open in the book viewer, not editable.
     */
    private void openBook(BookObj book) {
        if (book.getBook_type() == 105) {
            // The book id is passed as both id arguments.
            String noteIds = String.valueOf(book.getBook_id());
            NotebookPreviewActivity.startFromExtras(this, noteIds, noteIds, book.getExtra());
        } else {
            // The 0 and the false are the same fixed values for every non-105 book.
            MyPODActivity.start(this, book.getBook_id() + "", book.getBook_type(), 0, false);
        }
    }
}
