/*
 * Lists the paper pages of a book, lets one be picked and then saves it. onCreate reads the book
 * id, the save id and the insert style from the intent, loads the papers into a three-column grid
 * with the first preselected, and wires done to save. save reads the book again, puts the chosen
 * paper on its content pages, writes the pages back with editPod, records the book through
 * apiService.createBook and, on success, posts a SerialIdHolder and opens the preview. Each
 * request starts only after the previous one has answered, and an error at any step ends in the
 * one error handler.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.requests.NormalBookRequest;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.notebook.adapters.PagerAdapter2;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;
import cn.ixbetec.party.ui.notebook.events.SerialIdHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Last step of making a notebook: choose its paper, then the notebook is saved among my works
 * (under saveId, the book it redoes, or its own id) and previewed.
 */
public class NotebookPaperSettingActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_papers)
    RecyclerView rvPapers;
    @BindView(R.id.tv_done)
    TextView tvDone;

    /**
     * Holds SelectableItem rows in load order; one is marked selected after loading and again on
     * each tap.
     */
    private PagerAdapter2 adapter;
    private String bookId;
    /**
     * Id under which the book is recorded as a work; falls back to bookId when the intent gives
     * none.
     */
    private String saveId;
    /**
     * Insert page code from InsertPageSettingActivity; here it only picks the preview mode.
     */
    private int style;

    public static void start(Context context, String bookId, String saveId, int style) {
        Intent intent = new Intent(context, NotebookPaperSettingActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("save_id", saveId);
        intent.putExtra("style", style);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_paper_setting);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("纸张设置");
        bookId = getIntent().getStringExtra("book_id");
        saveId = getIntent().getStringExtra("save_id");
        if (TextUtils.isEmpty(saveId)) saveId = bookId;
        // A missing extra counts as 2, inside.
        style = getIntent().getIntExtra("style", 2);

        adapter = new PagerAdapter2(this, new ArrayList<>());
        // Clears the previous choice before marking the tapped one, keeping a single selection.
        adapter.setClickListener(position -> {
            adapter.getItem(adapter.getSelectedPosition()).setSelected(false);
            adapter.getItem(position).setSelected(true);
            adapter.notifyDataSetChanged();
        });
        rvPapers.setLayoutManager(new GridLayoutManager(this, 3));
        rvPapers.setAdapter(adapter);
        tvDone.setOnClickListener(v -> save());
        loadPapers();
    }

    private void loadPapers() {
        // bookId is parsed as a long while the request is built, so a missing or non-numeric id
        // throws here, in onCreate, not in the error handler.
        addSubscription(TFOpenDataProvider.get().listContentPaper(Long.parseLong(bookId))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // A failed or empty answer leaves the grid empty, which save then treats as no
                    // paper chosen.
                    if (response.success() && response.getData() != null) {
                        int i = 1;
                        for (TFOBookContentModel paper : response.getData()) {
                            SelectableItem<TFOBookContentModel> item = new SelectableItem<>();
                            item.setData(paper);
                            // Papers are named by their place, starting at 1: 纸张1, 纸张2 and so on.
                            item.setText("纸张" + i++);
                            adapter.getListData().add(item);
                        }
                        if (!adapter.getListData().isEmpty()) adapter.getItem(0).setSelected(true);
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> Log.e(TAG, "loadPapers", throwable)));
    }

    /**
     * The chosen paper goes on the notebook's pages, the notebook is listed among my works, and
     * its preview opens.
     */
    private void save() {
        showProgress("正在保存...");
        addSubscription(TFOpenDataProvider.get().getBook(bookId, NotebookActivity.NOTEBOOK, false)
                .flatMap(response -> {
                    TFOBookModel book = response.getData();
                    // With no papers the pages are written back unchanged.
                    if (!adapter.getListData().isEmpty()) {
                        TFOBookContentModel paper = adapter.getItem(adapter.getSelectedPosition()).getData();
                        for (TFOBookContentModel page : book.getContentList()) {
                            // Only content pages take the paper; pages of other types keep their
                            // template and image.
                            if (page.getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT) {
                                page.setTemplateId(paper.getTemplateId());
                                page.setPageImage(paper.getPageImage());
                            }
                        }
                    }
                    // The work is recorded only after editPod answers, and it carries the book's
                    // own fields but saveId as its id.
                    return TFOpenDataProvider.get().editPod(bookId, book.getContentList())
                            .flatMap(edit -> apiService.createBook(new NormalBookRequest(saveId, (int) book.getBookType(),
                                    book.getBookCover(), book.getBookAuthor(), book.getAuthorAvatar(), book.getBookTitle(),
                                    book.getBookSummary(), book.getBookTotalPage() + "", book.getCreateDate() + "",
                                    new ArrayList<>(), "")));
                })
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    if (response.success()) {
                        EventBus.getDefault().post(new SerialIdHolder());
                        // Style 0 maps to preview mode 0; 1 and 2 both map to 1, so for example
                        // the default 2 opens mode 1.
                        NotebookPreviewActivity.start(this, saveId, bookId, style == 0 ? 0 : 1);
                        finish();
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                    Log.e(TAG, "save", throwable);
                    showToast("保存失败");
                }));
    }
}
