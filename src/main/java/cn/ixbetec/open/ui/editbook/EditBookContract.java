/*
 * Declares the book editor's three roles as nested interfaces: a screen, a presenter and a model.
 * The screen and presenter extend the shared base view and presenter types. The screen side is
 * made of calls that push state into it, while the presenter side takes each user edit, keyed by
 * the pod view it came from. The model answers with RxJava Observables for its asynchronous work,
 * and computes layouts directly where it returns plain lists.
 */
package cn.ixbetec.open.ui.editbook;

import cn.ixbetec.open.api.bean.base.TFOBaseResponse;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOChangeElementInfoObj;
import cn.ixbetec.open.api.bean.response.CoverColor;
import cn.ixbetec.open.api.bean.response.CoverTemplateInfo;
import cn.ixbetec.open.api.bean.response.EditPod;
import cn.ixbetec.open.api.bean.response.ReFormat;
import cn.ixbetec.open.api.bean.response.SimplePageTemplate;
import cn.ixbetec.open.event.ChangeThisModelEvent;
import cn.ixbetec.open.ui.base.BasePresenter;
import cn.ixbetec.open.ui.base.BaseView;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.open.view.EditBookPodView;

import java.util.List;

import rx.Observable;

/**
 * The book editor: its screen, the presenter that keeps the edits, and the model that sends them.
 */
public interface EditBookContract {

    /**
     * Every method here is void except getBookViewScale, so the screen mostly receives state
     * rather than reporting it.
     */
    interface IEditBookView extends BaseView {

        /**
         * The book is known: the screen builds its edit bar (cover mode on the first or last page).
         */
        void setupViews(String bookId, long bookType, float bookWidth, float bookHeight, int orientation, boolean isFirstOrLastPage);

        /**
         * Hands the screen the whole book model to draw, not a single page.
         */
        void showBook(TFOBookModel bookModel);

        /**
         * The page changed: the edit bar shows the cover or the page buttons, for these pages.
         */
        void setupControllerViewData(boolean isFirstOrLastPage, String leftContentId, String rightContentId);

        /**
         * The edit bar's list marks what this page has (its template, colour, background).
         */
        void showControllerViewCurrentItem(TFOBookContentModel contentModel);

        /**
         * The book changed; pageOffset: how many pages the shown page moves (-1 after a delete).
         */
        void updateBookData(int pageOffset, TFOBookModel bookModel);

        /**
         * The message is a plain string, not a resource id.
         */
        void showProgressDialog(String msg);

        void dismissDialog();

        /**
         * pageSide is an int side code, not a page index.
         */
        void onChangeFocusPage(int pageSide);

        void onChangeBgImage(TFBookBackgroundModel backgroundModel);

        void closePage();

        /**
         * The one value the screen reports back, as a float scale.
         */
        float getBookViewScale();
    }

    /**
     * Most edit calls take the BookPodView or EditBookPodView the edit came from, so the presenter
     * can find which page or spread is meant.
     */
    interface IEditPresenter extends BasePresenter {

        TFOBookModel getCopyBookModel();

        boolean screenOrientation();

        float getOrgScale();

        List<String> getAllContentIds();

        void calcImageCount(int focusPage);

        void notifyBookDataChange();

        void notifyControllerViewChange(BookPodView contentFragment);

        void notifyTemplateChange(CoverTemplateInfo coverTemplateInfo);

        void notifyBgColorChange(BookPodView bookPodView, CoverColor coverBgColorItem);

        void notifyLayoutChange(EditBookPodView editBookPodView, SimplePageTemplate layoutTemplate);

        void notifyBgImageChange(EditBookPodView bookPodView, TFBookBackgroundModel backgroundModel);

        void notifyPendant(EditBookPodView bookPodView, TFOBookImageModel bookElementModel, boolean isRight);

        /**
         * The overload with no argument checks the current count, while the int overload checks
         * against a number of images about to be added.
         */
        boolean checkMaxImageCount();

        boolean checkMaxImageCount(int add);

        void addPage(String contentIdBefore, List<TFOBookContentModel> contentModels);

        void deletePage(List<String> contentIDs);

        /**
         * The boolean says whether saving should also end editing.
         */
        void saveEditState(boolean finish);

        boolean hasSavedStep();

        /**
         * Saved steps come back as change records (TFOChangeElementInfoObj), one per recorded
         * element change.
         */
        List<TFOChangeElementInfoObj> getSavedStep();

        boolean hasAnyChange();

        void editBookText(String originalText, List<TFOBookElementModel> editedModels, String contentId, List<String> originalTexts);

        void notifyElementChange(ChangeThisModelEvent event, List<TFOBookElementModel> elementModelsToChange);

        /**
         * Returns a String for the changed element, unlike the other void change calls.
         */
        String changeElementModel(TFOBookElementModel elementModel);

        TFOBookContentModel getFocusContentModel(EditBookPodView editBookPodView);

        void changeContentModels(List<TFOBookContentModel> contentModels);

        void changeContentModel(TFOBookContentModel oldOne);

        /**
         * The left and right halves of a spread are fetched separately for the same pod view.
         */
        TFOBookContentModel getLeftModel(BookPodView bookPodView);

        TFOBookContentModel getRightModel(BookPodView bookPodView);

        void notifyChangeModel(EditBookPodView podView, ChangeThisModelEvent changeThisModelEvent);

        /**
         * Sets the count that getCurImageCount later returns.
         */
        void updateImageCount(int image);

        int getCurImageCount();

        boolean isSave();
    }

    /**
     * reformatLayout and getChangeLayoutContentModels take the same page, index and template
     * arguments. The first returns an Observable of the server response and also takes
     * orgContentId and isNew, while the second returns the changed content models at once.
     */
    interface IEditBookModel {

        TFOBookModel getCopyBookModel();

        Observable<TFOBaseResponse<ReFormat>> reformatLayout(String orgContentId, TFOBookContentModel singleModel0, TFOBookContentModel singleModel1, int double2OneIndex, SimplePageTemplate newTemplate, boolean isNew);

        List<TFOBookContentModel> getChangeLayoutContentModels(TFOBookContentModel singleModel0, TFOBookContentModel singleModel1, int double2OneIndex, SimplePageTemplate newTemplate);

        /**
         * The four id lists are passed separately, so an empty list for one of them still sends
         * the others.
         */
        Observable<TFOBaseResponse<EditPod>> editPod(List<String> elementIDs, List<String> pages, List<String> noLayoutPageIDList, List<String> pageIDList);

        /**
         * Takes fewer arguments than the presenter's editBookText and reports only success as a
         * Boolean.
         */
        Observable<Boolean> editBookText(String orgContentId, List<TFOBookElementModel> editedModels);
    }
}
