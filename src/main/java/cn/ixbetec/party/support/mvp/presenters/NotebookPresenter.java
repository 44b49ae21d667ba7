/*
 * Presenter for the notebook preview. selectContent fetches the book from the SDK and keeps it for
 * getBook and getPageLabel. updateBook registers a given book with the app's server and, on
 * success, opens a share dialog. Its view must also be a BasePresenterAppCompatActivity, since
 * updateBook casts it to one.
 */
package cn.ixbetec.party.support.mvp.presenters;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.requests.NormalBookRequest;
import cn.ixbetec.party.support.bases.BasePresenterAppCompatActivity;
import cn.ixbetec.party.support.mvp.contracts.BookContract;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.notebook.NotebookActivity;
import cn.ixbetec.party.ui.views.ShareDialog;

import java.util.ArrayList;

/**
 * Loads a notebook from the book SDK for the preview, and saves and shares it.
 */
public class NotebookPresenter implements BookContract.BookPresenter {

    private final BookContract.BookView view;
    /**
     * Null until selectContent succeeds; getPageLabel counts pages from it.
     */
    private TFOBookModel book;

    public NotebookPresenter(BookContract.BookView view) {
        this.view = view;
    }

    /**
     * Passes the loaded book to both showBook and showEditedBook. A failed answer shows its
     * message and keeps any earlier book, and an error offers a retry that calls selectContent
     * again with the same id.
     */
    @Override
    public void selectContent(String bookId) {
        view.setLoading(true);
        TFOpenDataProvider.get().getBook(bookId, NotebookActivity.NOTEBOOK, false)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    view.setLoading(false);
                    if (response.success()) {
                        book = response.getData();
                        view.showBook(book);
                        view.showEditedBook(book);
                    } else {
                        view.showMessage(response.getInfo());
                    }
                }, e -> view.showErrorState(e, () -> selectContent(bookId)));
    }

    @Override
    public void updateBook(String bookId, TFOBookModel book) {
        // Checks and sends the book passed in, not the field; null shows a not-loaded message and
        // stops.
        if (book == null) {
            view.showMessage("记事本还没有加载完成");
            return;
        }
        // The view must be this activity type or the cast throws ClassCastException; it supplies
        // the app name and hosts the dialog.
        BasePresenterAppCompatActivity activity = (BasePresenterAppCompatActivity) view;
        // The request takes the book type narrowed to int, the page count and creation date turned
        // into strings, an empty content id list and an empty order.
        ApiClientHolder.getInstance().getApiService()
                .createBook(new NormalBookRequest(bookId, (int) book.getBookType(), book.getBookCover(), book.getBookAuthor(),
                        book.getAuthorAvatar(), book.getBookTitle(), book.getBookSummary(), book.getBookTotalPage() + "",
                        book.getCreateDate() + "", new ArrayList<>(), ""))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // Only a successful answer opens the share dialog, with the book's title, its
                    // cover, a text naming the app and a preview link carrying bookId.
                    if (response.success()) {
                        String url = "http://wechat.bookshare.example/calendar/notepreview/?bookId=" + bookId + "&share=1&dj=1";
                        new ShareDialog(activity.getHostActivity()).showShare(book.getBookTitle(),
                                "我在" + activity.getString(R.string.app_name) + "，上传自己的照片就能生成专属个性笔记本，你也来试试吧！",
                                book.getBookCover(), url);
                    } else {
                        view.showMessage(response.getInfo());
                    }
                }, view::showError);
    }

    @Override
    public TFOBookModel getBook() {
        return book;
    }

    /**
     * Page 0 is the cover; the others are numbered from 1.
     */
    @Override
    public String getPageLabel(int position) {
        if (position == 0) return "封面";
        // The cover is not counted: with five contents, position 2 gives 2/4; before the book
        // loads the count is 0, giving 2/0.
        int count = book == null ? 0 : book.getContentList().size() - 1;
        return position + "/" + count;
    }
}
