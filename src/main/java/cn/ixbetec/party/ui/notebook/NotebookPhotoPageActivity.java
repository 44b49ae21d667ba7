/*
 * Screen where the user designs the insert pages of the notebook named by the book id extra. A
 * NotebookEditPagePresenter drives it. The activity forwards page turns, template taps and results
 * from the element editors, the photo picker and the page-setting screen to the presenter. The
 * presenter answers through the view callbacks, which fill the BookPodView, the horizontal
 * template list and the loading state. pageStyle and pageMode hold the chosen insert-page type,
 * and NONE covers the template list with a mask. The toolbar's next-step item passes the book id,
 * an edit id and pageStyle on to NotebookPaperSettingActivity.
 */
package cn.ixbetec.party.ui.notebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.response.InsertPageInfo;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.bases.BasePresenterAppCompatActivity;
import cn.ixbetec.party.support.callbacks.EventSubscriber;
import cn.ixbetec.party.support.mvp.contracts.BookContract;
import cn.ixbetec.party.support.mvp.presenters.NotebookEditPagePresenter;
import cn.ixbetec.party.support.oss.event.ProgressEvent;
import cn.ixbetec.party.ui.notebook.adapters.CoverTemplatesAdapter;
import cn.ixbetec.party.ui.notebook.adapters.InsertPageAdapter;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;
import cn.ixbetec.party.ui.notebook.dialogs.UploadImageProgressDialog;
import cn.ixbetec.party.ui.notebook.dialogs.UploadImagesDialog;
import cn.ixbetec.party.ui.notebook.dialogs.UploadNotebookImagesDialog;
import cn.ixbetec.party.ui.notebook.events.SerialIdHolder;
import cn.ixbetec.party.ui.photo.SelectPhotoActivity;
import cn.ixbetec.party.ui.views.IconText;
import cn.ixbetec.party.ui.views.TFStateView;
import cn.ixbetec.widget.stateview.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 记事本插页设计
 */

public class NotebookPhotoPageActivity extends BasePresenterAppCompatActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener, EventSubscriber,
        BookContract.EditPageContract.EditPageView, CoverTemplatesAdapter.OnTemplateClickListener {

    /**
     * The views below are assigned when ButterKnife.bind runs in onCreate. They stay
     * package-visible so NotebookPhotoPageActivity_ViewBinding can write them.
     */
    @BindView(R.id.book_pod_view)
    BookPodView                            bookPodView;
    @BindView(R.id.tv_left)
    IconText                               tvLeft;
    @BindView(R.id.tv_right)
    IconText                               tvRight;
    @BindView(R.id.tv_index)
    TextView                               tvIndex;
    @BindView(R.id.tv_page_setting)
    AppCompatTextView                      tvPageSetting;
    @BindView(R.id.tv_page_setting2)
    AppCompatTextView                      tvPageSetting2;
    @BindView(R.id.toolbar)
    Toolbar                                toolbar;
    @BindView(R.id.rv_templates)
    RecyclerView                           rvTemplates;
    @BindView(R.id.fl_mask)
    FrameLayout                            flMask;
    @BindView(R.id.fl_template_title)
    FrameLayout                            flTemplateTitle;
    @BindView(R.id.stateView)
    TFStateView                            stateView;
    /**
     * Created only in showEmpty. A photo picker result with request code 272 dismisses it when it
     * exists.
     */
    private UploadImagesDialog             uploadDialog;
    /**
     * Null whenever no upload progress is on screen. onEvent creates it on the first progress
     * event and clears it on any other state.
     */
    private UploadImageProgressDialog      progressDialog;
    /**
     * Backs rvTemplates. showPages replaces its whole list, and onTemplateClick and showPageCount
     * move its selection.
     */
    private InsertPageAdapter              templateAdapter;
    /**
     * Insert-page type code returned by InsertPageSettingActivity. It starts at 2 to agree with
     * the INSIDE default of pageMode, and it is passed on at the next step.
     */
    private int                            pageStyle           = 2;
    private BookContract.EditPageContract.EditPagePresenter presenter;

    private String bookId = "";
    private String editAgain = "";// 0继续编辑 否则重新编辑id
    /**
     * Follows pageStyle: 0 gives NONE, 1 gives FRONT and 2 gives INSIDE. applyPageMode applies it
     * to the views.
     */
    private BookContract.PagePosition pageMode = BookContract.PagePosition.INSIDE;

    /**
     * Opens this screen with both values as string extras, which onCreate reads back under the
     * same keys.
     */
    public static void start2(Context context, String bookId, String editAgain) {
        Intent intent = new Intent(context, NotebookPhotoPageActivity.class);
        intent.putExtra("book::id", bookId);
        intent.putExtra("book::edit::again", editAgain);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notebook_photo_page);
        ButterKnife.bind(this);

        bookId = getIntent().getStringExtra("book::id");
        // Without this extra editAgain stays empty, and that later makes showEmpty offer the photo
        // upload dialog.
        if (getIntent().hasExtra("book::edit::again"))
            editAgain = getIntent().getStringExtra("book::edit::again");

        // An empty or missing id ends the screen before any view is wired.
        if (TextUtils.isEmpty(bookId)) {
            showToast("非法参数");
            finish();
            return;
        }

        // The toolbar and template list are set up before the presenter exists, since callbacks
        // such as showPages write into templateAdapter.
        setupToolbar();
        setupTemplateList();

        tvPageSetting.setOnClickListener(this);
        // The presenter is built on the main thread, as its first call already updates the views;
        // it stays null only when the screen closes above for want of a book id.
        presenter = new NotebookEditPagePresenter(this);
        presenter.updateText(bookId, editAgain);

        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvPageSetting2.setOnClickListener(this);
        flMask.setOnClickListener(this);

        bookPodView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The index is 1-based: with getCurrentIndex at 0 and 12 pages the label reads
                // 1/12.
                setIndexText(bookPodView.getCurrentIndex() + 1 + "/" + bookPodView.getPageCount());

                // Only the first item of the newly shown page's data goes to the presenter, so
                // that data must not be empty.
                presenter.addContent(bookPodView.getCurrentPageData().get(0));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupToolbar() {
        // The navigation arrow just closes the screen.
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        // The only item handled is action_nextstep, in onMenuItemClick.
        toolbar.inflateMenu(R.menu.menu_nextstep);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setTitle("设计插页");
    }

    private void setupTemplateList() {
        templateAdapter = new InsertPageAdapter(this, new ArrayList<>());
        templateAdapter.setClickListener(this);
        // Templates scroll in one horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTemplates.setLayoutManager(layoutManager);
        rvTemplates.setAdapter(templateAdapter);
    }

    /**
     * Runs after every resume, the first included, so finishEditing is called each time the screen
     * comes back.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (presenter != null) {
            presenter.finishEditing();
        }
    }

    @Override
    protected void onPause() {
        // a screen closed for want of a book id has no presenter
        if (presenter != null) {
            // Runs before super.onPause on every pause, so leaving for the photo picker or a
            // setting screen also triggers it.
            presenter.loadBook();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Element editor result. It replaces the element inside the content named by
            // content_id, and both extras must be present.
            case 110:
                if (resultCode == RESULT_OK && data != null) {
                    TFOBookElementModel element = data.getParcelableExtra("element_model");
                    String contentId = data.getStringExtra("content_id");
                    if (element != null && contentId != null)
                        presenter.updateElement(contentId, element);
                }
                break;

            // Element editor result for a new element. The element's id and content are passed to
            // addElement together with the element itself.
            case 109:
                if (resultCode == RESULT_OK && data != null) {
                    TFOBookElementModel element = data.getParcelableExtra("element_model");
                    String contentId = data.getStringExtra("content_id");
                    if (element != null && contentId != null)
                        presenter.addElement(contentId, element.getElementId(), element.getElementContent(), element);
                }
                break;

            // Result of the photo picker opened from the dialog in showEmpty. The dialog is closed
            // before the presenter handles the picked photos.
            case 272:
                if (resultCode == RESULT_OK && data != null) {
                    if (uploadDialog != null)
                        uploadDialog.dismiss();
                    presenter.onIntentResult(data);
                }
                break;

            // Result of InsertPageSettingActivity. A missing style extra reads as 1 and so selects
            // FRONT.
            case 273:
                if (resultCode == RESULT_OK && data != null) {
                    pageStyle = data.getIntExtra("style", 1);
                    // Any other style value still overwrites pageStyle but leaves pageMode and the
                    // views as they were.
                    switch (pageStyle) {
                        case 0:
                            pageMode = BookContract.PagePosition.NONE;
                            break;
                        case 1:
                            pageMode = BookContract.PagePosition.FRONT;
                            break;
                        case 2:
                            pageMode = BookContract.PagePosition.INSIDE;
                            break;
                    }
                    applyPageMode(pageMode);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // The arrows only turn the pager; the page change listener then updates the index
                // and the presenter.
                bookPodView.clickPre();
                break;
            case R.id.tv_right:
                bookPodView.clickNext();
                break;
            case R.id.tv_page_setting:
            case R.id.tv_page_setting2:// 插页类型设置
                // Both setting views open the same screen with request code 273, which
                // onActivityResult answers.
                InsertPageSettingActivity.startForResult(this, 273, bookId);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // With editAgain "0" the book id is sent twice, so bookId b1 gives (b1, b1, pageStyle).
        // Any other editAgain is sent as the second id: editAgain b7 gives (b1, b7, pageStyle),
        // and an empty one is sent empty. Returning false leaves the item unconsumed.
        if (item.getItemId() == R.id.action_nextstep) {
            // 下一步跳转纸张类型设置...
            NotebookPaperSettingActivity.start(this, bookId, "0".equals(editAgain) ? bookId : editAgain, pageStyle);
        }
        return false;
    }

    /**
     * Moves the selection flag from the selected item to the tapped one. Tapping the selected item
     * keeps it selected, since the deselect runs first. The presenter then inserts the tapped
     * template's data into the current page.
     */
    @Override
    public void onTemplateClick(int position) {
        ((SelectableItem) templateAdapter.getListData().get(templateAdapter.getSelectedPosition())).setSelected(false);
        ((SelectableItem) templateAdapter.getListData().get(position)).setSelected(true);
        presenter.insertPage(templateAdapter.getItem(position).getData(), bookPodView.getCurrentPageData().get(0));
        // One full refresh redraws both the old and the new selection.
        templateAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the book with the flag true and resets the indicator to the first page: 8 content
     * entries give 1/8.
     */
    @Override
    public void showBook(TFOBookModel book) {
        bookPodView.setupPodData(getSupportFragmentManager(), book, true);
        bookPodView.notifyDataSetChanged();
        setIndexText(1 + "/" + book.getContentList().size());
    }

    @Override
    public void showPages(List<SelectableItem<InsertPageInfo>> pageInfos) {
        // The adapter's own list is emptied and refilled from pageInfos.
        templateAdapter.getListData().clear();
        templateAdapter.getListData().addAll(pageInfos);
        // Needs at least two entries, and the second one starts out selected.
        pageInfos.get(1).setSelected(true);
        templateAdapter.notifyDataSetChanged();
    }

    public void setIndexText(String index) {
        tvIndex.setText(index);
    }

    /**
     * Moves the template selection to index and scrolls it into view. Nothing changes when index
     * is already the selected position.
     */
    @Override
    public void showPageCount(int index) {
        int i = templateAdapter.getSelectedPosition();
        if (i != index) {
            ((SelectableItem) templateAdapter.getListData().get(i)).setSelected(false);
            ((SelectableItem) templateAdapter.getListData().get(index)).setSelected(true);
            templateAdapter.notifyDataSetChanged();
            rvTemplates.scrollToPosition(index);
        }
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
        // Goes through the loading path first so the state view is visible before the exception is
        // shown on it.
        setLoading(true);
        stateView.showException(e);
    }

    @Override
    public void showErrorState(Throwable e, StateView.OnRetryListener listener) {
        // The retry listener is attached after the error is shown.
        showError(e);
        stateView.setOnRetryListener(listener);
    }

    /**
     * An empty book prompts the upload dialog only when no edit-again extra was given; otherwise
     * nothing happens.
     */
    @Override
    public void showEmpty() {
        if (TextUtils.isEmpty(editAgain)) {
            uploadDialog = UploadNotebookImagesDialog.newInstance();
            uploadDialog.setListener(new UploadImagesDialog.Listener() {
                @Override
                public void onCancel() {
                    uploadDialog.dismiss();
                }

                @Override
                public void onPickPhotos() {
                    // Request code 272 brings the picked photos back through onActivityResult.
                    SelectPhotoActivity.open4Result(getHostActivity(), new ArrayList<>(), 12, 272, false);
                }

                @Override
                public void onClose() {
                    uploadDialog.dismiss();
                }
            });
            uploadDialog.show(getSupportFragmentManager(), "uploadImageDialog");
        }
    }

    @Override
    public void showComplete() {
        // Completion masks the template list as the NONE type does, without changing pageStyle or
        // pageMode.
        applyPageMode(BookContract.PagePosition.NONE);
    }

    /**
     * NONE shows the mask and hides the list and its title while keeping their space (INVISIBLE).
     * Any other mode removes the mask from layout (GONE) and shows both.
     */
    private void applyPageMode(BookContract.PagePosition pageMode) {
        if (pageMode == BookContract.PagePosition.NONE) {
            flMask.setVisibility(View.VISIBLE);
            rvTemplates.setVisibility(View.INVISIBLE);
            flTemplateTitle.setVisibility(View.INVISIBLE);
        } else {
            flMask.setVisibility(View.GONE);
            rvTemplates.setVisibility(View.VISIBLE);
            flTemplateTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * UploadService's progress with the picked photos: shown while it goes, closed when it ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProgressEvent event) {
        // The first progress event creates and shows the dialog, and later ones only update it.
        // The percent is truncated, so 42.9 shows as 42.
        if (event.state == ProgressEvent.STATE_PROGRESS) {
            if (progressDialog == null) {
                progressDialog = new UploadImageProgressDialog();
                progressDialog.show(getSupportFragmentManager(), "uploadProgressDialog");
            }
            progressDialog.setProgress((int) event.getPercent(), "正在上传照片…");
            return;
        }
        // Any other state closes the dialog and clears the field so the next upload builds a new
        // one. Only STATE_FAILED adds a toast.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
        if (event.state == ProgressEvent.STATE_FAILED) showToast("图片上传失败");
    }

    /**
     * Any SerialIdHolder event closes this screen. No thread mode is given, so EventBus delivers
     * it on the posting thread.
     */
    @Subscribe
    public void onEvent(SerialIdHolder event) {
        finish();
    }
}
