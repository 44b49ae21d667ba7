/*
 * Lets the user name a notebook and pick a cover template, then creates the book through
 * TFOpenDataProvider and hands over to NotebookPhotoPageActivity. onCreate sets the title either
 * to a default name or, when a book id came in, to that book's title fetched from the SDK; it then
 * loads the templates into a three-column grid with the first one preselected. Tapping a template
 * moves the single selection; tapping next checks the title and the selection, creates the book
 * and passes on its new id together with the edited book's id.
 */
package cn.ixbetec.party.ui.notebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.notebook.adapters.CoverTemplatesAdapter;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;

import java.util.ArrayList;

/**
 * Makes a notebook (book type 105) in the book SDK from a title and a cover template, then goes on
 * to design its insert pages. Opened with a book id it makes the notebook anew for that book.
 */
public class NotebookActivity extends BaseAppCompatActivity implements CoverTemplatesAdapter.OnTemplateClickListener {

    /**
     * Book type sent with every template, book and create request in this flow.
     */
    public static final int NOTEBOOK = 105;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.rv_templates)
    RecyclerView rvTemplates;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private CoverTemplatesAdapter adapter;
    /**
     * Null or empty means a new notebook; otherwise the id of the book being remade, read in
     * onCreate.
     */
    private String editBookId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotebookActivity.class));
    }

    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, NotebookActivity.class);
        intent.putExtra("book_id", bookId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        editBookId = getIntent().getStringExtra("book_id");
        getSupportActionBar().setTitle(TextUtils.isEmpty(editBookId) ? "创建记事本" : "编辑记事本");
        if (TextUtils.isEmpty(editBookId)) {
            etTitle.setText(FastData.getUserName() + "的时光记事本");
        } else { // editing keeps the notebook's own name
            // On failure only a log line is written, so the title field stays empty and must be
            // typed before next works.
            addSubscription(TFOpenDataProvider.get().getBook(editBookId, NOTEBOOK, false)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(response -> etTitle.setText(response.getData().getBookTitle()),
                            throwable -> Log.e(TAG, "getBook", throwable)));
        }

        adapter = new CoverTemplatesAdapter(this, new ArrayList<>());
        adapter.setClickListener(this);
        rvTemplates.setLayoutManager(new GridLayoutManager(this, 3));
        rvTemplates.setAdapter(adapter);
        tvNext.setOnClickListener(v -> createNotebook());
        // Loaded after the adapter is set, since the response fills the adapter's list directly.
        loadTemplates();
    }

    private void loadTemplates() {
        showProgress();
        addSubscription(TFOpenDataProvider.get().getTemplateList(NOTEBOOK)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    if (response.success()) {
                        for (TFOSimpleTemplate template : response.getData()) {
                            TemplateItem item = new TemplateItem();
                            item.template = template;
                            adapter.getListData().add(item);
                        }
                        // Preselecting the first template means createNotebook always finds a
                        // chosen one once any template has loaded.
                        if (!adapter.getListData().isEmpty()) adapter.getItem(0).selected = true;
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> Log.e(TAG, "loadTemplates", throwable)));
    }

    @Override
    public void onTemplateClick(int position) {
        // Relies on getSelectedPosition to find the previous choice; clearing it first keeps just
        // one item selected.
        adapter.getItem(adapter.getSelectedPosition()).selected = false;
        adapter.getItem(position).selected = true;
        adapter.notifyDataSetChanged();
    }

    private void createNotebook() {
        // Trimmed, so a title of only spaces counts as empty.
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入记事本名称");
            return;
        }
        // An empty list means the templates failed to load or none exist; with no item there is
        // nothing to select.
        if (adapter.getListData().isEmpty()) {
            showToast("请选择封面");
            return;
        }
        // The template id, as text, is the style argument of createBook.
        String style = String.valueOf(adapter.getItem(adapter.getSelectedPosition()).template.getTemplateId());
        showProgress("正在创建...");
        addSubscription(TFOpenDataProvider.get().createBook(NOTEBOOK, title, "", style, null)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    if (response.success()) {
                        // Even when editing, the book gets a fresh id from createBook; the old id,
                        // or "" when creating, goes along as the second argument.
                        NotebookPhotoPageActivity.start2(this, response.getData().getBookId(),
                                TextUtils.isEmpty(editBookId) ? "" : editBookId);
                        finish();
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                    Log.e(TAG, "createNotebook", throwable);
                    showToast("创建失败");
                }));
    }
}
