/*
 * Shows a finished notebook, found by the remoteId extra, as read-only pages and offers print,
 * edit and share. A NotebookPresenter built with the activity loads the content. It answers with
 * showBook for the title and showEditedBook for the pages, and it supplies the book and page
 * labels used by the print button and the page indicator. The static starters pack the ids, the
 * crowdfunding flag and the insert-page flag into the intent that onCreate reads back. Order
 * results arrive as OrderNotebookItem events and lead to order confirmation or a toast.
 */
package cn.ixbetec.party.ui.notebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.bases.BasePresenterAppCompatActivity;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.support.mvp.contracts.BookContract;
import cn.ixbetec.party.support.mvp.presenters.NotebookPresenter;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.OrderWebActivity;
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;
import cn.ixbetec.party.ui.order.holder.OrderNotebookItem;
import cn.ixbetec.party.ui.views.IconText;
import cn.ixbetec.party.ui.views.TFStateView;
import cn.ixbetec.widget.stateview.StateView;

import java.util.List;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jakewharton.rxbinding.view.RxView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 记事本预览界面
 */

public class NotebookPreviewActivity extends BasePresenterAppCompatActivity implements View.OnClickListener, EventSubscriber,
        BookContract.BookView {
    /**
     * The views below are assigned by NotebookPreviewActivity_ViewBinding during ButterKnife.bind
     * in onCreate.
     */
    @BindView(R.id.book_pod_view)
    BookPodView                    bookPodView;
    @BindView(R.id.tv_left)
    IconText                       tvLeft;
    @BindView(R.id.tv_index)
    TextView                       tvIndex;
    @BindView(R.id.tv_right)
    IconText                       tvRight;
    @BindView(R.id.stateView)
    TFStateView                    stateView;
    @BindView(R.id.toolbar)
    Toolbar                        toolbar;
    @BindView(R.id.tv_print)
    TextView                       tvPrint;
    @BindView(R.id.tv_edit)
    TextView                       tvEdit;
    @BindView(R.id.ll_controller)
    LinearLayout                   llController;
    /**
     * Created with the activity object, before onCreate runs, so it exists even when onCreate
     * returns early.
     */
    private BookContract.BookPresenter presenter        = new NotebookPresenter(this);
    /**
     * Required: onCreate loads nothing without it, and print, edit and share all use it.
     */
    String                         remoteId;
    /**
     * When true the row of page controls is hidden.
     */
    boolean                        crowdfunding         = false;
    /**
     * Handed to PrintParamsDialog. It is 1 unless the caller or the extras say otherwise.
     */
    private int                    hasInsertPage;
    /**
     * Last book from showEditedBook and the value the share item sends. It is null until that
     * callback runs.
     */
    TFOBookModel bookModel;

    /**
     * extras must not be null, and an empty string keeps the default. {"has_insert":"0"} gives 0,
     * and since getString turns numbers into text, {"has_insert":0} gives 0 too.
     */
    public static void startFromExtras(Context context, String bookId, String remoteId, String extras) {
        int hasInsertPage = 1;//默认有插页
        if (!extras.isEmpty()) {
            try {
                JSONObject extrasJson = new JSONObject(extras);
                // getString throws JSONException when the key is absent, which keeps the default
                // of 1; a value that is not an integer string throws NumberFormatException, which
                // also keeps the default.
                String hasInsert = extrasJson.getString("has_insert");// 是否有插页
                hasInsertPage = Integer.valueOf(hasInsert);
            } catch (JSONException | NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        start(context, bookId, remoteId, hasInsertPage);
    }

    public static void start(Context context, String bookId, String remoteId, int hasInsertPage) {
        startWithOptions(context, bookId, remoteId, hasInsertPage, false);
    }

    /**
     * Empty ids are left out of the intent, so onCreate reads them as null. The crowdfunding flag
     * and hasInsertPage are always put.
     */
    public static void startWithOptions(Context context, String bookId, String remoteId, int hasInsertPage, boolean crowdfunding) {
        Intent intent = new Intent(context, NotebookPreviewActivity.class);
        if (!TextUtils.isEmpty(bookId))
            intent.putExtra("bookId", bookId);
        if (!TextUtils.isEmpty(remoteId))
            intent.putExtra("remoteId", remoteId);
        intent.putExtra("isCrowdfunding", crowdfunding);
        intent.putExtra("hasInsertPage", hasInsertPage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_preview);
        ButterKnife.bind(this);

        getIntent().getStringExtra("bookId");
        remoteId = getIntent().getStringExtra("remoteId");
        crowdfunding = getIntent().getBooleanExtra("isCrowdfunding", false);
        // Defaults to 1 when the screen was started without the extra.
        hasInsertPage = getIntent().getIntExtra("hasInsertPage", 1);
        // Without a remote id only the message is shown: nothing is loaded and no listener is
        // attached.
        if (TextUtils.isEmpty(remoteId)) {
            showMessage("数据错误");
            return;
        }
        presenter.selectContent(remoteId);
        toolbar.setNavigationOnClickListener(
                v -> finish()
        );
        // Temporary title built from the user name; showBook later replaces it with the book
        // title.
        toolbar.setTitle(FastData.getUserName() + "的时光记事本");
        toolbar.inflateMenu(R.menu.menu_share);
        toolbar.setOnMenuItemClickListener((item) -> {
            if (item.getItemId() == R.id.action_share) {
                // Sends the latest book from showEditedBook, or null if none has arrived yet.
                presenter.updateBook(remoteId, bookModel);
            }
            return false;
        });

        if (crowdfunding) {
            // INVISIBLE keeps the controls' space in the layout.
            llController.setVisibility(View.INVISIBLE);
        }

        setupPrintAndPaging();
    }

    private void setupPrintAndPaging() {
        // Book type and cover are read from the presenter at click time and passed with remoteId
        // and hasInsertPage. Errors in the click stream are only logged.
        RxView.clicks(tvPrint)
                .subscribe(click -> {
                    PrintParamsDialog dialog = PrintParamsDialog.newInstance(remoteId,
                            (int) presenter.getBook().getBookType(), presenter.getBook().getBookCover(), hasInsertPage);
                    dialog.show(getSupportFragmentManager(), "dialog");
                }, throwable -> {
                    Log.e(className, "error", throwable);
                });
        tvEdit.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        bookPodView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator shows the presenter's label for the page rather than a position
                // count.
                String title = presenter.getPageLabel(position);
                Log.d(className, "title : " + title + ", index : " + position);
                tvIndex.setText(title);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void showBook(TFOBookModel book) {
        // Only the title is set here. <br/> tags are removed, so A<br/>B becomes AB.
        toolbar.setTitle(book.getBookTitle().replace("<br/>", ""));
    }

    @Override
    public void showEditedBook(TFOBookModel book) {
        bookModel = book;
        // The pages are loaded here, with the flag false where the insert-page design screen
        // passes true.
        bookPodView.setupPodData(getSupportFragmentManager(), book, false);
        bookPodView.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // true makes the state view visible with its loading display, and false only hides the
        // loading display.
        if (pullToRefresh) {
            stateView.setVisibility(View.VISIBLE);
            stateView.showLoading();
        } else {
            stateView.hideLoading();
        }
    }

    @Override
    public void setLoadingWithMessage(boolean pullToRefresh, String message) {
        setLoading(pullToRefresh);
        stateView.setTitle(message);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(Throwable e) {
        setLoading(true);
        stateView.showException(e);
    }

    /**
     * Same as showError, with the retry listener attached afterwards.
     */
    @Override
    public void showErrorState(Throwable e, StateView.OnRetryListener listener) {
        setLoading(true);
        stateView.showException(e);
        stateView.setOnRetryListener(listener);
    }

    @Override
    public void showContents(List<TFOBookContentModel> contentList) {

    }

    @Override
    public void showNotebookItems(List<TemplateItem> items) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                bookPodView.clickPre();
                break;

            case R.id.tv_right:
                bookPodView.clickNext();
                break;

            case R.id.tv_edit:
                // Editing opens NotebookActivity for the same remote id and closes this preview.
                NotebookActivity.start(this, remoteId);
                finish();
                break;
        }
    }

    /**
     * Only non-null events with quantity 6 are handled. On success the order confirmation opens
     * with the returned order id; otherwise the returned info is shown as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderNotebookItem item) {
        if (item != null && item.quantity == 6) {
            if (item.notebook.success()) {
                OrderWebActivity.startConfirmOrder(this, item.notebook.getOrderId());
            } else {
                Toast.makeText(this, item.notebook.info, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
