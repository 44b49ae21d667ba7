package cn.ixbetec.party.support.mvp.contracts;

import android.content.Intent;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.response.InsertPageInfo;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;
import cn.ixbetec.party.ui.notebook.beans.TemplateItem;
import cn.ixbetec.widget.stateview.StateView;

import java.util.List;

/**
 * The notebook screens and their presenters.
 */
public interface BookContract {

    /**
     * Where insert pages go: none, in front of the book, or inside it.
     */
    enum PagePosition {NONE, FRONT, INSIDE}

    /**
     * Shared by the preview and the page editor, so one presenter contract can drive either
     * screen.
     */
    interface BaseBookView {
        void showBook(TFOBookModel book);

        void setLoading(boolean pullToRefresh);

        void setLoadingWithMessage(boolean pullToRefresh, String message);

        void showMessage(String msg);

        void showError(Throwable e);

        /**
         * listener runs when the user retries; the presenters pass a lambda that repeats the
         * failed load.
         */
        void showErrorState(Throwable e, StateView.OnRetryListener listener);
    }

    interface BookView extends BaseBookView {
        void showEditedBook(TFOBookModel book);

        void showContents(List<TFOBookContentModel> contentList);

        void showNotebookItems(List<TemplateItem> items);
    }

    interface BookPresenter {
        /**
         * Loads the book with this id and shows it.
         */
        void selectContent(String bookId);

        /**
         * Saves the book on the app's server and shares it.
         */
        void updateBook(String bookId, TFOBookModel book);

        TFOBookModel getBook();

        String getPageLabel(int position);
    }

    interface EditPageContract {

        interface EditPageView extends BaseBookView {
            /**
             * The templates wrapped as selectable items; the presenter calls this only when there
             * are at least two.
             */
            void showPages(List<SelectableItem<InsertPageInfo>> pageInfos);

            void showPageCount(int index);

            /**
             * Shown when the insert pages have no picture yet, or the first picture has no
             * content.
             */
            void showEmpty();

            void showComplete();
        }

        interface EditPagePresenter {
            /**
             * Loads the notebook and its insert page templates; editAgain names the book to redo.
             */
            void updateText(String bookId, String editAgain);

            void addContent(TFOBookContentModel content);

            /**
             * In NotebookEditPagePresenter this only redraws; loadBook is what sends the pages to
             * the server.
             */
            void finishEditing();

            void loadBook();

            void updateElement(String contentId, TFOBookElementModel element);

            void addElement(String contentId, long elementId, String elementContent, TFOBookElementModel element);

            void onIntentResult(Intent data);

            /**
             * current is the page being shown, and its pictures carry over to the new template.
             */
            void insertPage(InsertPageInfo page, TFOBookContentModel current);
        }
    }
}
