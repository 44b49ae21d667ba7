/*
 * Runs a keyword search over either study contents or recommended books. The kind of search is
 * fixed once, from the "type" extra that start puts on the intent. onCreate binds the views,
 * attaches the adapter that matches the type over one of the two list fields, and wires both the
 * search button and the keyboard's search key to search. search fetches page 1 of up to 60 results
 * on the IO scheduler and refills the list field the adapter was given. It then calls showResult,
 * which redraws the attached adapter and toggles the empty view.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.SearchModel;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.adapter.RecommendBookAdapter;
import cn.ixbetec.party.ui.book.adapter.StudyBookAdapter;
import cn.ixbetec.party.ui.notebook.NotebookPreviewActivity;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the book tab: type 2 searches study content, type 3 recommended books.
 */
public class SearchActivity extends BaseAppCompatActivity {

    /**
     * Values of the "type" extra. Any value other than TYPE_BOOK behaves as the study search, in
     * both onCreate and search.
     */
    public static final int TYPE_STUDY = 2;
    public static final int TYPE_BOOK = 3;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.fl_bg_empty)
    LinearLayout flBgEmpty;

    private SearchModel searchModel = new SearchModel();
    /**
     * Result lists handed to the adapters in onCreate. Since type never changes after onCreate,
     * only the list that matches it is ever filled.
     */
    private List<ContentObj> contents = new ArrayList<>();
    private List<BookObj> books = new ArrayList<>();
    /**
     * Set once in onCreate and read by search to pick which model call to make.
     */
    private int type;

    /**
     * Entry point; type should be TYPE_STUDY or TYPE_BOOK.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // An intent without the extra gets the study search.
        type = getIntent().getIntExtra("type", TYPE_STUDY);

        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new DividerDecoration.Builder(this).size(2).colorResId(R.color.stroke).build());
        if (type == TYPE_BOOK) {
            RecommendBookAdapter adapter = new RecommendBookAdapter(this, books, getSupportFragmentManager());
            // Books of type 105 open in NotebookPreviewActivity, with the book id as both id
            // arguments. Any other type opens MyPODActivity, and its last flag is true only when
            // the book's author equals the stored user name.
            adapter.setItemClickListener(book -> {
                if (book.getBook_type() == 105) {
                    String id = String.valueOf(book.getBook_id());
                    NotebookPreviewActivity.startFromExtras(this, id, id, book.getExtra());
                } else {
                    MyPODActivity.start(this, book.getBook_id() + "", book.getBook_type(), 0,
                            book.getBook_author().equals(FastData.getUserName()));
                }
            });
            rvContent.setAdapter(adapter);
        } else {
            rvContent.setAdapter(new StudyBookAdapter(this, contents, getSupportFragmentManager()));
        }

        // Both triggers trim the text first, so a keyword of only spaces counts as empty and
        // search stops with a toast.
        tvSearch.setOnClickListener(v -> search(etKeyword.getText().toString().trim()));
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action; any other action is left to the default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etKeyword.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    /**
     * doOnTerminate hides the progress after success and after an error alike. A failed response
     * keeps the old results and shows the server's info; an error is only logged.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入关键字");
            return;
        }
        showProgress();
        if (type == TYPE_BOOK) {
            // The two model calls take the keyword in different positions: last for searchBook,
            // first for searchStudy.
            addSubscription(searchModel.searchBook(1, 60, keyword)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .doOnTerminate(() -> dismissProgress())
                    .subscribe(response -> {
                        if (response.success()) {
                            // Clearing before addAll makes each search replace the earlier results
                            // instead of appending to them.
                            books.clear();
                            books.addAll(response.getData().getBook_list());
                            showResult(books.isEmpty());
                        } else {
                            showToast(response.getInfo());
                        }
                    }, throwable -> Log.e(TAG, "searchBook", throwable)));
        } else {
            addSubscription(searchModel.searchStudy(keyword, 1, 60)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .doOnTerminate(() -> dismissProgress())
                    .subscribe(response -> {
                        if (response.success()) {
                            contents.clear();
                            contents.addAll(response.getData().getData_list());
                            showResult(contents.isEmpty());
                        } else {
                            showToast(response.getInfo());
                        }
                    }, throwable -> Log.e(TAG, "searchStudy", throwable)));
        }
    }

    /**
     * Redraws whichever adapter onCreate attached. For example, a search that returns zero books
     * leaves the list empty and makes flBgEmpty visible.
     */
    private void showResult(boolean empty) {
        rvContent.getAdapter().notifyDataSetChanged();
        flBgEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
