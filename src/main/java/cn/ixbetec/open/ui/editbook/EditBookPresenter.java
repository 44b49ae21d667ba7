/*
 * Presenter for a book editing screen. It applies edits to a working copy of the book held by the
 * model: cover templates, background colours and images, layouts, pendants, text, and added or
 * deleted pages. After most edits it asks the view to redraw. Changes are tracked in three content
 * ID lists (added, deleted, changed) plus an ordered list of element change steps. saveEditState
 * sends the ID lists, with the ID snapshot taken at attach, to the model; on success it clears the
 * lists and marks how many steps are saved. attachView must run before any asynchronous method,
 * because it creates the subscription container; most edits also post ChangeThisModelEvent on the
 * default EventBus.
 */
package cn.ixbetec.open.ui.editbook;

import android.text.TextUtils;
import android.view.View;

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
import cn.ixbetec.open.managers.interfaces.IEditStickers;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.open.view.EditBookPodView;
import cn.ixbetec.open.view.StickerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EditBookPresenter implements EditBookContract.IEditPresenter {

    /**
     * Holds every Rx subscription started here so detachView can cancel them. It stays null until
     * attachView runs, so calcImageCount, layout, text and save calls made earlier would fail when
     * adding to it.
     */
    private CompositeSubscription compositeSubscription;
    private EditBookContract.IEditBookView editBookView;
    private EditBookContract.IEditBookModel editBookModel;
    /**
     * IDs of pages touched since the last successful save. notifyChangeModel keeps this list free
     * of duplicates; it is sent to editPod and cleared only on a successful save.
     */
    private List<String> changedContentIDs = new LinkedList<>();
    /**
     * IDs passed to deletePage, appended without duplicate filtering.
     */
    private List<String> deletedContentIDs = new LinkedList<>();
    /**
     * IDs of pages inserted by addPage.
     */
    private List<String> addContentIDs = new LinkedList<>();
    /**
     * Snapshot of every content ID taken in attachView, sent unchanged with each save as the
     * baseline.
     */
    private List<String> orgContentIDs;
    /**
     * Ordered element change steps. Steps come from events that carry change info and from delete
     * steps built in deletePage. The list is never cleared; savedStepIndex marks the saved prefix.
     */
    private ArrayList<TFOChangeElementInfoObj> changeSteps = new ArrayList<>();
    /**
     * Number of leading changeSteps covered by the last successful save; 0 until a save succeeds
     * with at least one step recorded.
     */
    private int savedStepIndex;
    /**
     * orgScale is the cached book scale read at attach and restored on pause. toScale stays -1
     * until notifyControllerViewChange reports a page scale.
     */
    private float orgScale = 1f, toScale = -1;
    /**
     * Running image count. calcImageCount sets it, change steps adjust it by their image delta,
     * and deletePage subtracts the visible images of removed pages.
     */
    private int curImageCount;
    /**
     * Becomes true after the first successful save and is never reset here.
     */
    boolean save = false;

    public EditBookPresenter(EditBookContract.IEditBookView editBookView) {
        this.editBookView = editBookView;
        this.editBookModel = new EditBookModel();
    }

    @Override
    public void attachView() {
        compositeSubscription = new CompositeSubscription();
        // Baseline against which added and deleted pages are reported at save time.
        orgContentIDs = getCopyBookModel().getAllContentIds();

        orgScale = getOrgScale();

    }

    @Override
    public void onPause() {
        // While paused, the shared cache holds the scale read at attach rather than the edit
        // view's current scale.
        BookModelCache.getInstance().setBookScale(orgScale);
    }

    @Override
    public void onResume() {
        // Only once a page change has reported a positive scale; until then the cache keeps the
        // attach-time value.
        if (toScale > 0) {
            BookModelCache.getInstance().setBookScale(editBookView.getBookViewScale());
        }
    }

    @Override
    public void detachView() {
        // The guard makes repeated calls, or a call with nothing subscribed, do nothing.
        if (compositeSubscription != null && compositeSubscription.hasSubscriptions() && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription.clear();
        }
    }


    @Override
    public TFOBookModel getCopyBookModel() {
        return editBookModel.getCopyBookModel();
    }

    @Override
    public boolean screenOrientation() {
        return getCopyBookModel().isLandScape();
    }

    @Override
    public float getOrgScale() {

        return BookModelCache.getInstance().getBookScale();
    }

    @Override
    public List<String> getAllContentIds() {
        return getCopyBookModel().getAllContentIds();
    }

    @Override
    public void calcImageCount(int focusPage) {
        // The count is stored before setupViews. The last argument is true when focusPage is the
        // first page or the last. In landscape the last page is size/2 because pages pair into
        // spreads; in portrait it is size-1. For example, landscape with 10 models and focusPage 5
        // gives true; portrait with 10 and focusPage 9 gives true. Errors are swallowed, so the
        // view is then never set up.
        Subscription subscribe = getCopyBookModel().calcImageCount()
                .compose(SchedulerTransformers.computationTransformer())
                .subscribe(count -> {
                    curImageCount = count;
                    editBookView.setupViews(getCopyBookModel().getBookId(), getCopyBookModel().getBookType(), getCopyBookModel().getBookWidth(), getCopyBookModel().getBookHeight(), getCopyBookModel().getBookOrientation(), focusPage == 0 || (focusPage == (getCopyBookModel().isLandScape() ? (getCopyBookModel().getContentList().size() / 2) : getCopyBookModel().getContentList().size() - 1)));
                }, throwable -> {
                });

        compositeSubscription.add(subscribe);
    }

    @Override
    public void notifyBookDataChange() {
        editBookView.showBook(getCopyBookModel());
    }

    /**
     * 翻页通知，更新底部栏
     *
     * @param contentFragment 当前显示页面
     */
    @Override
    public void notifyControllerViewChange(BookPodView contentFragment) {
        // Recording a scale here is what lets onResume write the view's scale to the cache.
        toScale = contentFragment.getPageScale();
        boolean isFirstOrLastPage = contentFragment.getCurrentIndex() == 0 || (contentFragment.getCurrentIndex() == contentFragment.getPageCount() - 1);

        TFOBookContentModel leftModel = getLeftModel(contentFragment);
        TFOBookContentModel rightModel = getRightModel(contentFragment);

        // A single-page spread has no left model, so null is passed as its ID.
        editBookView.setupControllerViewData(isFirstOrLastPage, leftModel == null ? null : leftModel.getContentId(), rightModel == null ? null : rightModel.getContentId());
    }

    /**
     * 切换封面模板
     *
     * @param coverTemplateInfo 封面信息
     */
    @Override
    public void notifyTemplateChange(CoverTemplateInfo coverTemplateInfo) {
        // With no template content there is nothing to show or apply.
        if (coverTemplateInfo == null || coverTemplateInfo.getContentList().size() == 0) {
            return;
        }
        //更新当前模板
        String contentId = coverTemplateInfo.getContentList().get(0).getTemplateId();
        TFOBookContentModel contentModel = new TFOBookContentModel();
        contentModel.setTemplateId(contentId);
        editBookView.showControllerViewCurrentItem(contentModel);
        //模板草稿
        List<TFOBookContentModel> tempContentListModels = coverTemplateInfo.getContentList();

        if (tempContentListModels == null || tempContentListModels.size() == 0) {
            return;
        }

        // Pages are swapped into the copy by content ID before the events go out, so whatever
        // handles them sees the new models.
        changeContentModels(tempContentListModels);

        //更新模板，记录修改
        getCopyBookModel().setTemplateId(Integer.valueOf(contentId));
        for (TFOBookContentModel model : tempContentListModels) {
            // One event per replaced page, carrying its ID and no element step, so recording it
            // marks that page as changed without adding to changeSteps.
            EventBus.getDefault().post(new ChangeThisModelEvent(model.getContentId(), null, false, "编辑封面"));
        }
        editBookView.updateBookData(0, getCopyBookModel());
    }


    /**
     * 更新新背景色到当前页面，并通知事件总线
     *
     * @param bookPodView      翻页容器
     * @param coverBgColorItem 背景色
     */
    @Override
    public void notifyBgColorChange(BookPodView bookPodView, CoverColor coverBgColorItem) {
        // A bare content model carrying only the colour, used just to highlight the chosen item.
        TFOBookContentModel contentModel = new TFOBookContentModel();
        contentModel.setPageColor(coverBgColorItem.getCoverBackgroundColor());
        editBookView.showControllerViewCurrentItem(contentModel);

        // The colour is set directly on the page view currently shown rather than on a content
        // model found here.
        bookPodView.getCurFragment().getPageView().setPageColor(coverBgColorItem.getCoverBackgroundColor());
        EventBus.getDefault().post(new ChangeThisModelEvent(false, "修改背景色"));
        editBookView.updateBookData(0, getCopyBookModel());
    }

    /**
     * 更新新版式到当前页面，并通知事件总线
     */
    @Override
    public void notifyLayoutChange(EditBookPodView editBookPodView, SimplePageTemplate layoutTemplate) {
        // getLeftModel gives null when only one page is shown.
        TFOBookContentModel leftModel = getLeftModel(editBookPodView);
        TFOBookContentModel rightModel = getRightModel(editBookPodView);

        // The side is read before the request and used to refocus the same side after relayout. If
        // the result has extra pages, they are inserted after the last returned page. A portrait
        // book shows its one page as the right page (as getFocusContentModel takes it).
        int currentPageSide = getCopyBookModel().isLandScape() ? editBookPodView.getCurrentPageSide() : 2;

        // A progress dialog opens on subscribe and closes on terminate, for success and error
        // alike. A null result or an error only shows a tip, so the copy stays as it was.
        Subscription subscribe = editBookModel.reformatLayout(getCopyBookModel().getBookId(), leftModel, rightModel, currentPageSide, layoutTemplate, false)
                .doOnSubscribe(() -> editBookView.showProgressDialog("正在重新排版"))
                .doOnTerminate(() -> editBookView.dismissDialog())
                .subscribe(result -> {
                    if (result == null) {
                        editBookView.showTipMsg("排版失败");
                        return;
                    }
                    // Returned pages replace their copies by content ID, keeping their positions.
                    changeContentModels(result.getData().getContentList());

                    if (result.getData().getAddContentList() != null && result.getData().getAddContentList().size() > 0) {
                        editBookView.showTipMsg("更换排版布局，剩下的图片新增了两页~");
                        // addPage also records the new IDs as added and refreshes the view.
                        addPage(result.getData().getContentList().get(result.getData().getContentList().size() - 1).getContentId(), result.getData().getAddContentList());
                    }

                    // Refocuses on whichever side the pod reports after relayout.
                    editBookView.onChangeFocusPage(editBookPodView.getCurrentPageSide());

                    //显示当前页模板
                    editBookView.showControllerViewCurrentItem(getFocusContentModel(editBookPodView));

                    EventBus.getDefault().post(new ChangeThisModelEvent(false, "重新排版"));
                    editBookView.updateBookData(0, getCopyBookModel());
                }, throwable -> {
                    editBookView.showTipMsg("排版失败");
                });


        compositeSubscription.add(subscribe);
    }


    /**
     * 更新新背景图片到当前页面，并通知事件总线
     *
     * @param bookPodView       翻页容器
     * @param backgroundModel 背景
     */
    @Override
    public void notifyBgImageChange(EditBookPodView bookPodView, TFBookBackgroundModel backgroundModel) {
        // A single background goes onto the focused page only. The two-image case needs a two-page
        // spread, because getLeftModel returns null for single-page data.
        if (backgroundModel.single()) {
            TFOBookContentModel focusContentModel = getFocusContentModel(bookPodView);
            focusContentModel.setPageImage(backgroundModel.getBackgroundLeft());
        } else {
            TFOBookContentModel left = getLeftModel(bookPodView);
            TFOBookContentModel right = getRightModel(bookPodView);

            left.setPageImage(backgroundModel.getBackgroundLeft());
            right.setPageImage(backgroundModel.getBackgroundRight());
        }
        //显示当前页模板
        editBookView.showControllerViewCurrentItem(getFocusContentModel(bookPodView));
        // Unlike the other edits, no updateBookData follows here; the view is told through
        // onChangeBgImage.
        editBookView.onChangeBgImage(backgroundModel);
        EventBus.getDefault().post(new ChangeThisModelEvent(false, "修改背景图片"));
    }


    /**
     * 推挂件到正确页
     *
     * @param bookPodView      页面容器
     * @param bookElementModel 挂件样式
     * @param isRight          是否推到右页
     */
    @Override
    public void notifyPendant(EditBookPodView bookPodView, TFOBookImageModel bookElementModel, boolean isRight) {
        // The image is scaled to the book type before the pendant element is built for the pod
        // type.
        bookElementModel.setImageScale(getCopyBookModel().getBookTypeScale());
        TFOBookElementModel pendantModel = TFOBookElementModel.genPendantElement(bookElementModel, getCopyBookModel().getPodType());
        pendantModel.setRight(isRight);

        TFOBookContentModel focusContentModel = getFocusContentModel(bookPodView);
        // The pendant is appended straight to the focused page. The event carries an add step with
        // no original text, so recording it appends to changeSteps and applies the step's image
        // delta.
        focusContentModel.getElementList().add(pendantModel);
        EventBus.getDefault().post(new ChangeThisModelEvent(focusContentModel.getContentId(), TFOChangeElementInfoObj.genAddOrEditElement(focusContentModel.getContentId(), pendantModel, null), false, "增加挂件"));
        editBookView.updateBookData(0, getCopyBookModel());

    }


    @Override
    public boolean checkMaxImageCount() {
        // Checks the running count. The overload below passes its argument as given rather than
        // adding it to curImageCount.
        return getCopyBookModel().checkMaxImageCount(curImageCount);
    }

    @Override
    public boolean checkMaxImageCount(int add) {
        return getCopyBookModel().checkMaxImageCount(add);
    }

    /**
     * 增加页面
     *
     * @param contentIdBefore 目标contentID前
     * @param contentModels   添加的页面
     */
    @Override
    public void addPage(String contentIdBefore, List<TFOBookContentModel> contentModels) {
        // Finds the anchor page by content ID; new pages go right after it. For example, with the
        // anchor at index 3 and two pages added, they take indexes 4 and 5 and contentPage grows
        // by 2. An unknown anchor shows a tip and changes nothing.
        int index = -1;
        for (int i = 0; i < getCopyBookModel().getContentList().size(); i++) {
            if (getCopyBookModel().getContentList().get(i).getContentId().equals(contentIdBefore)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            getCopyBookModel().getContentList().addAll(index + 1, contentModels);
            getCopyBookModel().setContentPage(getCopyBookModel().getContentPage() + contentModels.size());

            for (int i = 0; i < contentModels.size(); i++) {
                contentModels.get(i).setRightPage(contentModels.get(i).isRightPage());
            }
            for (TFOBookContentModel contentModel : contentModels) {
                addContentIDs.add(contentModel.getContentId());
            }
            editBookView.updateBookData(0, getCopyBookModel());
        } else {
            editBookView.showTipMsg("增加页面失败");
        }

    }


    /**
     * 删除页面
     */
    @Override
    public void deletePage(List<String> contentIDs) {
        // Every requested ID is recorded as deleted, even if no page matches it.
        deletedContentIDs.addAll(contentIDs);
        // Iterating backwards keeps the indexes still to visit valid after each removal.
        for (int i = getCopyBookModel().getContentList().size() - 1; i >= 0; i--) {

            //待删除页面中是否有待删除ID
            if (contentIDs.contains(getCopyBookModel().getContentList().get(i).getContentId())) {
                // Only pages of content type lower contentPage.
                if (getCopyBookModel().getContentList().get(i).getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT) {
                    getCopyBookModel().setContentPage(getCopyBookModel().getContentPage() - 1);
                }

                //移除该页面ID及页面
                contentIDs.remove(getCopyBookModel().getContentList().get(i).getContentId());
                TFOBookContentModel removePage = getCopyBookModel().getContentList().remove(i);

                // Each element on a removed page becomes a delete step.
                for (TFOBookElementModel elementModel : removePage.getElementList()) {
                    TFOChangeElementInfoObj elementInfoObj = TFOChangeElementInfoObj.genDeleteElement(removePage.getContentId(), elementModel);
                    changeSteps.add(elementInfoObj);
                }

                // Example: with a count of 20, removing a page with 3 visible images leaves 17.
                updateImageCount(curImageCount + removePage.getVisibleImageCount() * -1);
            }

            // Stops scanning once every requested ID has been found.
            if (contentIDs.size() == 0) {//删除完了，不用在遍历了
                break;
            }
        }
        editBookView.updateBookData(-1, getCopyBookModel());
    }


    @Override
    public void saveEditState(boolean finish) {
        // On success the ID lists are cleared and savedStepIndex moves to the current step count,
        // so getSavedStep covers every step so far. On failure the message is shown and the lists
        // are kept, so a later save sends them again.
        Subscription subscribe = editBookModel.editPod(addContentIDs, deletedContentIDs, changedContentIDs, orgContentIDs)
                .doOnSubscribe(() -> editBookView.showProgressDialog("正在保存..."))
                .doOnTerminate(() -> editBookView.dismissDialog())
                .subscribe(response -> {
                    changedContentIDs.clear();
                    deletedContentIDs.clear();
                    addContentIDs.clear();

                    savedStepIndex = changeSteps.size();
                    save = true;
                    if (finish) {
                        editBookView.closePage();
                    }
                    editBookView.showTipMsg("保存成功");
                }, throwable -> {
                    editBookView.showTipMsg(throwable.getMessage());
                });
        compositeSubscription.add(subscribe);

    }

    @Override
    public boolean hasSavedStep() {
        // True only after a save succeeded while changeSteps held at least one step.
        return savedStepIndex > 0;
    }


    @Override
    public List<TFOChangeElementInfoObj> getSavedStep() {
        // subList returns a view backed by changeSteps. Use it before more steps are appended,
        // because a structural change to an ArrayList invalidates its sublists.
        return changeSteps.subList(0, savedStepIndex);
    }

    @Override
    public boolean hasAnyChange() {
        // Looks only at the ID lists; element steps alone do not count as a change.
        return changedContentIDs.size() > 0 || deletedContentIDs.size() > 0 || addContentIDs.size() > 0;
    }

    /**
     * 修改文字，成功后逐个通知元素变更
     */
    @Override
    public void editBookText(String originalText, List<TFOBookElementModel> editedModels, String contentId, List<String> originalTexts) {
        // Assumes editedModels is not empty, because element 0 is read for the log. Every posted
        // step uses the entry of originalTexts at the same index as the original text.
        LogUtils.dLog("orgContent", originalText, "editedModels size", String.valueOf(editedModels.size()), "editedModels text", editedModels.get(0).getElementContent());


        // Runs through the IO transformer. A false result or an error changes nothing and posts no
        // events.
        Subscription subscribe = editBookModel.editBookText(originalText, editedModels).compose(SchedulerTransformers.ioTransformer()).doOnSubscribe(
                () -> editBookView.showTipMsg("正在修改...")
        ).doOnTerminate(
                () -> editBookView.dismissDialog()
        ).subscribe(success -> {
            if (success) {
                for (int i = 0; i < editedModels.size(); i++) {
                    TFOBookElementModel bookElementModel = editedModels.get(i);
                    EventBus.getDefault().post(new ChangeThisModelEvent(contentId, TFOChangeElementInfoObj.genAddOrEditElement(contentId, bookElementModel, originalTexts.get(i)), false, "修改文字"));
                }
                editBookView.updateBookData(0, getCopyBookModel());
            }
        }, throwable -> {
        });
        compositeSubscription.add(subscribe);
    }


    @Override
    public void notifyElementChange(ChangeThisModelEvent event, List<TFOBookElementModel> elementModelsToChange) {
        // Each element is replaced in the copy by element ID before the event is posted and the
        // view refreshed.
        for (TFOBookElementModel bookElementModel : elementModelsToChange) {
            changeElementModel(bookElementModel);
        }
        EventBus.getDefault().post(event);
        editBookView.updateBookData(0, getCopyBookModel());
    }


    /**
     * 更換BookElement內容，但保留contentID，同時返回該contentID
     */
    @Override
    public String changeElementModel(TFOBookElementModel elementModel) {

        // Scans pages in order and stops at the first element with the same ID. That element takes
        // the new model's content, and the page's content ID is returned. With no match the copy
        // is unchanged and null is returned.
        for (TFOBookContentModel contentModel : getCopyBookModel().getContentList()) {
            for (TFOBookElementModel e : contentModel.getElementList()) {
                if (e.getElementId() == elementModel.getElementId()) {
                    e.setBookElementModel(elementModel);
                    return contentModel.getContentId();
                }
            }
        }
        return null;
    }

    /**
     * 跟据目标页面返回当前页面
     *
     * @param editBookPodView pod
     */
    @Override
    public TFOBookContentModel getFocusContentModel(EditBookPodView editBookPodView) {
        TFOBookContentModel result = null;
        // In landscape, side 1 selects the left page and any other side the right. In portrait the
        // single shown page is taken as the right page.
        if (getCopyBookModel().isLandScape()) {
            if (editBookPodView.getCurrentPageSide() == 1) {
                result = getLeftModel(editBookPodView);
            } else if (editBookPodView.getCurrentPageSide() == 2) {
                result = getRightModel(editBookPodView);
            } else {
                result = getRightModel(editBookPodView);
            }
        } else {
            result = getRightModel(editBookPodView);
        }
        return result;
    }

    /**
     * 更新页面
     *
     * @param contentModels 页面组
     */
    @Override
    public void changeContentModels(List<TFOBookContentModel> contentModels) {
        //重置右页面标记
        for (TFOBookContentModel contentModel : contentModels) {
            // Each model replaces the page with the same content ID, in list order.
            changeContentModel(contentModel);
        }
    }

    /**
     * 更换页面内容
     *
     * @param oldOne 要替换的页模型
     */
    @Override
    public void changeContentModel(TFOBookContentModel oldOne) {
        //记录原始右页面状态
        boolean right = oldOne.isRightPage();
        oldOne.setRightPage(right);

        //根据ID获取并更新对应页面model
        int index = -1;
        // The passed model itself becomes the list entry at the old page's index, so page order is
        // kept. An ID not in the book is ignored.
        for (int i = 0; i < getCopyBookModel().getContentList().size(); i++) {
            if (getCopyBookModel().getContentList().get(i).getContentId().equals(oldOne.getContentId())) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            getCopyBookModel().getContentList().remove(index);
            getCopyBookModel().getContentList().add(index, oldOne);
        }
    }


    /**
     * 根据当前页码返回左模型
     *
     * @param bookPodView 目标页面容器
     * @return 页面
     */
    @Override
    public TFOBookContentModel getLeftModel(BookPodView bookPodView) {
        // Data of one page means there is no left page; otherwise the left page is at index 0.
        // Empty data would throw.
        List<TFOBookContentModel> contentModels = bookPodView.getCurrentPageData();
        return contentModels.size() == 1 ? null : contentModels.get(0);
    }

    /**
     * 根据当前页码返回右模型
     *
     * @param bookPodView 目标页面容器
     * @return 页面
     */
    @Override
    public TFOBookContentModel getRightModel(BookPodView bookPodView) {
        //默认右
        List<TFOBookContentModel> contentModels = bookPodView.getCurrentPageData();
        // The single page counts as the right page; in a spread the right page is at index 1.
        return contentModels.size() == 1 ? contentModels.get(0) : contentModels.get(1);
    }

    /**
     * 通知修改模型数据
     */
    @Override
    public void notifyChangeModel(EditBookPodView podView, ChangeThisModelEvent changeThisModelEvent) {


        //记录contentID，合并元素相同Pod 当前左右页面id，标记上，
        List<TFOBookContentModel> currentModels = podView.getCurrentPageData();
        // Every page on screen is marked changed, not only the event's page; IDs already listed
        // are skipped.
        for (TFOBookContentModel model : currentModels) {
            if (!changedContentIDs.contains(model.getContentId())) {
                changedContentIDs.add(model.getContentId());
            }
        }

        //存在id
        if (!TextUtils.isEmpty(changeThisModelEvent.getContentId()) && !changedContentIDs.contains(changeThisModelEvent.getContentId())) {
            changedContentIDs.add(changeThisModelEvent.getContentId());
        }

        // Example: a running count of 10 and a step with an image delta of -1 leave 9.
        if (changeThisModelEvent.getChangeElementInfo() != null) {
            changeSteps.add(changeThisModelEvent.getChangeElementInfo());
            final int count = changeThisModelEvent.getChangeElementInfo().changeImageCount();
            curImageCount += count;
        }
        // The element's placement is then rebuilt from the sticker on screen.
        if (changeThisModelEvent.isTempSave()) {
            tempSave(podView, changeThisModelEvent.getElementId());
        }
    }

    private void tempSave(EditBookPodView contentFragment, long elementId) {
        // The element is removed by ID from both shown pages, then re-added from each matching
        // sticker's fixed model. A sticker hidden with GONE is still re-added, but flagged
        // deleted. The content view must implement IEditStickers or the cast throws.
        TFOBookContentModel leftModel = getLeftModel(contentFragment);
        TFOBookContentModel rightModel = getRightModel(contentFragment);

        if (rightModel != null) {
            rightModel.removeElement(elementId);
        }
        if (leftModel != null) {
            leftModel.removeElement(elementId);
        }

        for (StickerView view : ((IEditStickers) contentFragment.getCurFragment().getPageView().getContentView()).getStickerViews()) {
            if (view.getElementModel().getElementId() != elementId)
                continue;

            TFOBookElementModel model = view.getFixedElementModel();
            model.setElementDeleted(view.getVisibility() == View.GONE);

            tempSaveEditState(model, leftModel, rightModel);
        }
    }

    private void tempSaveEditState(TFOBookElementModel bookElementModel, TFOBookContentModel model, TFOBookContentModel contentModel) {

        // In landscape, positions are handled in spread coordinates. Example with bookWidth 500
        // and a right-page element at left 120.3: it becomes ceil(620.3) = 621, which is at least
        // 500. It is then moved back to 121 and added to the right page.
        if (getCopyBookModel().isLandScape()) {// 横向
            if (bookElementModel.isRight()) {
                bookElementModel.setElementLeft((float) java.lang.Math.ceil(bookElementModel.getElementLeft() + getCopyBookModel().getBookWidth()));
            }

            // An element straddling the fold gets a copy shifted left by bookWidth on the right
            // page, and both are flagged to exceed. Example with bookWidth 500, left 450 and width
            // 100: the copy sits at -50 on the right page, and the original stays at 450 on the
            // left page.
            if (bookElementModel.getElementLeft() < getCopyBookModel().getBookWidth() && (bookElementModel.getElementLeft() + bookElementModel.getElementWidth()) > getCopyBookModel().getBookWidth()) {
                TFOBookElementModel breakModel = new TFOBookElementModel();
                breakModel.setBookElementModel(bookElementModel);
                breakModel.setElementLeft(breakModel.getElementLeft() - getCopyBookModel().getBookWidth());
                breakModel.setElementAssist(1);
                breakModel.setElementExceedAlpha(1);
                breakModel.setRight(true);
                //由于跨页被分开，此处左页克制化超出页面
                contentModel.getElementList().add(breakModel);
                bookElementModel.setElementExceedAlpha(1);
            } else if (!(bookElementModel.getElementLeft() + bookElementModel.getElementWidth() > getCopyBookModel().getBookWidth())) {
                bookElementModel.getElementLeft();
                getCopyBookModel().getBookWidth();
            }
            if (bookElementModel.getElementLeft() >= getCopyBookModel().getBookWidth()) {//在右侧
                bookElementModel.setElementLeft(bookElementModel.getElementLeft() - getCopyBookModel().getBookWidth());
                bookElementModel.setRight(true);
                contentModel.getElementList().add(bookElementModel);
            } else {
                bookElementModel.setRight(false);
                model.getElementList().add(bookElementModel);
            }
        } else {
            // In portrait the element goes onto the one page, held in the right model, unchanged.
            contentModel.getElementList().add(bookElementModel);

        }
    }


    @Override
    public void updateImageCount(int image) {
        // Overwrites the running count outright; deletePage uses it to subtract removed images.
        curImageCount = image;
    }

    @Override
    public int getCurImageCount() {
        return curImageCount;
    }

    @Override
    public boolean isSave() {
        // Reports whether any save has succeeded on this presenter.
        return save;
    }

}
