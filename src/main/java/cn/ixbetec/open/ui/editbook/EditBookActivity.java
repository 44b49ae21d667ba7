/*
 * Edits a working copy of the shown book, with EditBookPresenter holding the copy and the edit
 * state. The base class creates the presenter before onCreate builds the views here. The presenter
 * calls setupViews to create the edit bar and showBook to fill the pod view. Each page swipe,
 * focus change or data update asks the presenter to refresh the bar through
 * setupControllerViewData and showControllerViewCurrentItem. The edit bar's choices, the bus's
 * change events and the text and image editors' results all go to the presenter with the pod view.
 * Saving ends in closePage, which returns IS_SAVE to the caller.
 */
package cn.ixbetec.open.ui.editbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOChangeElementInfoObj;
import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;
import cn.ixbetec.open.event.ChangeThisModelEvent;
import cn.ixbetec.open.managers.interfaces.IEditController;
import cn.ixbetec.open.managers.interfaces.IEventBus;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.ui.base.TFOBaseMvpActivity;
import cn.ixbetec.open.util.JsonUtils;
import cn.ixbetec.open.view.EditBookPodView;
import cn.ixbetec.open.view.EditControlView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The book editor: the shown book (BookModelCache) as a working copy in an EditBookPodView, with
 * the edit bar (EditControlView) for cover template and colour, page layout, background, stickers
 * and pages; texts and images of the page open their editors (PageFragment). EditBookPresenter
 * keeps the edits; saving sends them and closes the screen with IS_SAVE.
 */
public class EditBookActivity extends TFOBaseMvpActivity<EditBookPresenter>
        implements EditBookContract.IEditBookView, IEditController, IEventBus {

    /** The request codes PageFragment opens the text and the image editors with. */
    public static final int REQUEST_EDIT_TEXT = 109;
    public static final int REQUEST_EDIT_IMAGE = 110;

    /**
     * Stays null until setupViews runs; onChangeFocusPage checks for that.
     */
    private EditBookPodView podView;
    private FrameLayout flController;
    private EditControlView controlView;
    /**
     * Created on first use and reused afterwards; only the message changes.
     */
    private ProgressDialog progressDialog;

    public static void open4result(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EditBookActivity.class), requestCode);
    }

    @Override
    public EditBookPresenter getPresenter() {
        return new EditBookPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tfo_activity_edit_book);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The presenter already exists here, because the base class made it in super.onCreate.
        getSupportActionBar().setTitle(presenter.getCopyBookModel().getBookTitle());
        podView = (EditBookPodView) findViewById(R.id.edit_pod_view);
        flController = (FrameLayout) findViewById(R.id.fl_controller);
        // A focus change and a page swipe both refresh the edit bar, so it always shows the
        // visible pages' settings.
        podView.setChangeFocusPageListener(this::onChangeFocusPage);
        podView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.notifyControllerViewChange(podView);
            }
        });
        presenter.calcImageCount(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_book_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            presenter.saveEditState(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupViews(String bookId, long bookType, float bookWidth, float bookHeight, int orientation, boolean isFirstOrLastPage) {
        // Item height is the selection-row size minus two normal spaces, and item width follows
        // the book's aspect. For example, a height of 100 with a 210 by 297 book gives a width of
        // about 70.7.
        float itemHeight = getResources().getDimensionPixelSize(R.dimen.edit_re_selection_size)
                - 2 * getResources().getDimensionPixelSize(R.dimen.view_space_normal);
        controlView = new EditControlView(this, bookId, bookType, itemHeight * bookWidth / bookHeight, itemHeight,
                LinearLayout.HORIZONTAL, true, this);
        flController.addView(controlView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Queued on the pod view, so the presenter's data change runs after this method returns
        // and the edit bar has been added.
        podView.post(presenter::notifyBookDataChange);
    }

    @Override
    public void showBook(TFOBookModel bookModel) {
        podView.setupCopyedPodData(getSupportFragmentManager(), bookModel, true);
        presenter.notifyControllerViewChange(podView);
    }

    @Override
    public void setupControllerViewData(boolean isFirstOrLastPage, String leftContentId, String rightContentId) {
        controlView.setContentIds(leftContentId, rightContentId);
        controlView.setData(isFirstOrLastPage);
    }

    @Override
    public void showControllerViewCurrentItem(TFOBookContentModel contentModel) {
        controlView.setSelectItem(contentModel);
    }

    @Override
    public void updateBookData(int pageOffset, TFOBookModel bookModel) {
        // Clamped at 0: page 5 with an offset of 2 moves to 7, and page 0 with an offset of -2
        // stays at 0. An offset of 0 leaves the position as updatePodData sets it.
        int index = Math.max(podView.getCurrentIndex() + pageOffset, 0);
        podView.updatePodData(bookModel);
        if (pageOffset != 0) {
            podView.setCurrentIndex(index);
        }
        presenter.notifyControllerViewChange(podView);
    }

    @Override
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Dismisses only a dialog that exists and is showing, so calling this twice is harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showTipMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void onChangeFocusPage(int pageSide) {
        // The side is set on the view first, so getFocusContentModel reads the newly focused page.
        podView.setCurrentPageSide(pageSide);
        if (controlView != null) {
            controlView.setSelectItem(presenter.getFocusContentModel(podView));
        }
    }

    @Override
    public void onChangeBgImage(TFBookBackgroundModel backgroundModel) {
        // Applies the background directly to the current page view on the focused side.
        podView.getCurFragment().getPageView().setBackground(backgroundModel, podView.getCurrentPageSide());
    }

    @Override
    public void closePage() {
        // PODActivity reads this IS_SAVE extra to decide whether to report the book as edited.
        setResult(Activity.RESULT_OK, new Intent().putExtra("IS_SAVE", presenter.isSave()));
        finish();
    }

    @Override
    public float getBookViewScale() {
        return podView.getPageScale();
    }

    /**
     * Every change of the book (a sticker moved or deleted, a page changed) is kept by the
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeThisModel(ChangeThisModelEvent event) {
        presenter.notifyChangeModel(podView, event);
    }

    /**
     * A text or an image of a page came back from its editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors and empty results change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<TFOBookElementModel> elementModels = data.getParcelableArrayListExtra("element_model_list");
        ArrayList<String> fromContents = data.getStringArrayListExtra("from_element_content_list");
        String contentId = data.getStringExtra("content_id");
        // With no elements, only a text edit carrying a recontent_id leads to action: that
        // article's pages are reloaded from the cache.
        if (elementModels == null || elementModels.isEmpty()) {
            Bundle extra = data.getBundleExtra("extra_info");
            if (requestCode == REQUEST_EDIT_TEXT && extra != null && extra.getString("recontent_id") != null) {
                showArticleFromCache(extra.getString("recontent_id"));
            }
            return;
        }
        if (requestCode == REQUEST_EDIT_TEXT) {
            // Returned elements need a matching from-content list; the first old content is passed
            // along with both full lists.
            presenter.editBookText(fromContents.get(0), elementModels, contentId, fromContents);
        } else if (requestCode == REQUEST_EDIT_IMAGE) {
            // An image edit becomes one add-or-edit change built from the first returned element
            // and its old content, passed with the full element list.
            presenter.notifyElementChange(new ChangeThisModelEvent(contentId,
                    TFOChangeElementInfoObj.genAddOrEditElement(contentId, elementModels.get(0), fromContents.get(0)),
                    false, "修改图片"), elementModels);
        }
    }

    /**
     * A content page's text was saved on the server and spliced into the cached book: the editor takes that
     * article's pages from there.
     */
    private void showArticleFromCache(String reContentId) {
        // The working copy's page list is changed in place.
        List<TFOBookContentModel> pages = presenter.getCopyBookModel().getContentList();
        int index = -1;
        // Walks backwards so that removing a page does not shift pages still to be checked, and
        // leaves index at the lowest match. For example, matches at 3 and 4 remove 4 and then 3,
        // leaving index 3.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (reContentId.equals(pages.get(i).getReContentId())) {
                pages.remove(i);
                index = i;
            }
        }
        // If the article is not in the working copy, nothing is replaced.
        if (index < 0) {
            return;
        }
        for (TFOBookContentModel page : BookModelCache.getInstance().getBookModel().getContentList()) {
            if (reContentId.equals(page.getReContentId())) {
                // The cached article pages are inserted in cache order from index onward. Each one
                // is deep-copied through a JSON round trip, so later edits to the copy do not
                // touch the cache.
                pages.add(index++, JsonUtils.fromJson(JsonUtils.toJson(page), TFOBookContentModel.class));
            }
        }
        // An offset of 0 keeps the editor on the current page.
        updateBookData(0, presenter.getCopyBookModel());
    }

    // ---- IEditController: the edit bar's choices ----

    @Override
    public void preClickEdit(View view) {
        List<TFOBookContentModel> pages = podView.getCurrentPageData();
        // On a spread, the left id comes from the first page and the right id from the last. A
        // single page gives a null left id, and an empty list would throw.
        controlView.setContentIds(pages.size() > 1 ? pages.get(0).getContentId() : null, pages.get(pages.size() - 1).getContentId());
    }

    @Override
    public void clickEditBgColor(View view, CoverColor item) {
        presenter.notifyBgColorChange(podView, item);
    }

    @Override
    public void clickEditBgImage(View view, TFBookBackgroundModel item) {
        presenter.notifyBgImageChange(podView, item);
    }

    @Override
    public void clickEditLayout(View view, SimplePageTemplate bean) {
        presenter.notifyLayoutChange(podView, bean);
    }

    @Override
    public void clickEditTemplate(View view, CoverTemplateInfo item) {
        presenter.notifyTemplateChange(item);
    }

    @Override
    public void clickEditPendant(View view, TFOBookImageModel pendantInfoObj) {
        // One more image must still fit the presenter's maximum; otherwise the sticker is refused
        // with a toast.
        if (!presenter.checkMaxImageCount(presenter.getCurImageCount() + 1)) {
            showToast(getString(R.string.tfo_image_count_full));
            return;
        }
        // isRightPage tells the presenter which side of the spread gets the sticker.
        presenter.notifyPendant(podView, pendantInfoObj, podView.isRightPage());
    }

    @Override
    public void clickEditRemove(View view, List<String> remvoeeIds) {
        // The ids are passed as a new list, not the edit bar's own list.
        presenter.deletePage(new ArrayList<>(remvoeeIds));
    }

    @Override
    public void clickEditAdd(View view, String currentContentId, List<TFOBookContentModel> addContents) {
        presenter.addPage(currentContentId, addContents);
    }

    @Override
    public List<TFOBookContentModel> getPageContentModel() {
        return podView.getCurrentPageData();
    }

    @Override
    public TFOBookContentModel getFocusContentModel() {
        return presenter.getFocusContentModel(podView);
    }

    @Override
    public TFOBookModel getBookModel() {
        return presenter.getCopyBookModel();
    }

    @Override
    public void dismissProgressDialog() {
        dismissDialog();
    }
}
