/*
 * Keeps one notebook in memory and edits its insert pages in place. updateText must run first: it
 * stores the book id, fetches the book, then fetches the templates through loadPages; until that
 * fetch succeeds book is null and finishEditing, loadBook and onIntentResult return early. Each
 * edit (updateElement, addElement, applyPhotos, insertPage) changes the shared book and sets
 * changed, and loadBook sends the content list to editPod only while changed is set. Picked photos
 * travel from onIntentResult through UploadService to applyPhotos.
 */
package cn.ixbetec.party.support.mvp.presenters;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.response.InsertPageInfo;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.util.Md5Utils;
import cn.ixbetec.party.App;
import cn.ixbetec.party.support.constants.UrlConstants;
import cn.ixbetec.party.support.mvp.contracts.BookContract;
import cn.ixbetec.party.support.oss.UploadCallback;
import cn.ixbetec.party.support.oss.uploadservice.ImageFileObj;
import cn.ixbetec.party.support.oss.uploadservice.UploadFileObj;
import cn.ixbetec.party.support.oss.uploadservice.UploadService;
import cn.ixbetec.party.support.oss.uploadservice.UploadTask;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.notebook.NotebookActivity;
import cn.ixbetec.party.ui.notebook.beans.NoteBookObj;
import cn.ixbetec.party.ui.notebook.beans.SelectableItem;
import cn.ixbetec.party.ui.photo.ImgObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Designs the insert pages of a notebook: loads the book and the insert page templates from the
 * book SDK, fills the insert pages' pictures with picked photos, swaps page templates, and saves
 * the pages back when the screen is left.
 */
public class NotebookEditPagePresenter implements BookContract.EditPageContract.EditPagePresenter, UploadCallback {

    private final BookContract.EditPageContract.EditPageView view;
    /**
     * Set by updateText; loadPages parses it as a long and loadBook sends it with the edited
     * pages.
     */
    private String bookId;
    /**
     * Null until updateText's fetch succeeds; every edit changes this object in place, and it is
     * what loadBook saves.
     */
    private TFOBookModel book;
    private TFOBookContentModel currentContent;
    /**
     * Set by each edit and cleared only by loadBook, just before it saves.
     */
    private boolean changed;
    /**
     * Photos of the last pick in pick order, including those already online; applyPhotos pairs
     * them with insert pictures by index.
     */
    private ArrayList<ImgObj> uploading;

    public NotebookEditPagePresenter(BookContract.EditPageContract.EditPageView view) {
        this.view = view;
    }

    /**
     * Shows loading, fetches the book, and on a failed answer shows its message and stops; an
     * error shows an error state whose retry calls this method again with the same arguments.
     */
    @Override
    public void updateText(String bookId, String editAgain) {
        this.bookId = bookId;
        view.setLoading(true);
        TFOpenDataProvider.get().getBook(bookId, NotebookActivity.NOTEBOOK, false)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    view.setLoading(false);
                    if (!response.success()) {
                        view.showMessage(response.getInfo());
                        return;
                    }
                    book = response.getData();
                    view.showBook(book);
                    // The empty state shows when the book has no insert picture or the first one
                    // has no content; the templates load either way.
                    if (insertImages().isEmpty() || TextUtils.isEmpty(insertImages().get(0).getElementContent())) {
                        view.showEmpty();
                    }
                    loadPages();
                }, e -> view.showErrorState(e, () -> updateText(bookId, editAgain)));
    }

    /**
     * Long.parseLong needs bookId to be a decimal number, otherwise NumberFormatException is
     * thrown inside updateText's success handler.
     */
    private void loadPages() {
        TFOpenDataProvider.get().listInsertPage(Long.parseLong(bookId))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    if (response.success() && response.getData() != null) {
                        List<SelectableItem<InsertPageInfo>> items = new ArrayList<>();
                        for (InsertPageInfo info : response.getData()) {
                            SelectableItem<InsertPageInfo> item = new SelectableItem<>();
                            item.setData(info);
                            items.add(item);
                        }
                        // The list reaches the view only with at least two templates; with zero or
                        // one nothing is shown.
                        if (items.size() > 1) view.showPages(items);
                    }
                }, view::showError);
    }

    /**
     * The picture elements of the insert pages, in page order.
     */
    private List<TFOBookElementModel> insertImages() {
        List<TFOBookElementModel> images = new ArrayList<>();
        for (TFOBookContentModel content : book.getContentList()) {
            if (content.getContentType() != TFOBookContentModel.CONTENT_TYPE_INSERT_PAGE) continue;
            for (TFOBookElementModel element : content.getElementList()) {
                // Only type 1 elements carrying image data count. For example, two insert pages
                // with two and one pictures give a list of three, the first page's two first.
                if (element.getElementType() == 1 && element.getImageContentExpand() != null) images.add(element);
            }
        }
        return images;
    }

    /**
     * Linear scan that returns the first content whose id equals contentId, or null; contentId
     * must not be null because equals is called on it.
     */
    private TFOBookContentModel findContent(String contentId) {
        for (TFOBookContentModel content : book.getContentList()) {
            if (contentId.equals(content.getContentId())) return content;
        }
        return null;
    }

    @Override
    public void addContent(TFOBookContentModel content) {
        currentContent = content;
    }

    @Override
    public void finishEditing() {
        // Only redraws; changed stays set, so a later loadBook still saves.
        if (book != null && changed) {
            view.showBook(book);
        }
    }

    @Override
    public void loadBook() {
        // Clearing changed before the request means calls made while it is in flight send nothing;
        // a failed answer only shows its message.
        if (book == null || !changed) return;
        changed = false;
        TFOpenDataProvider.get().editPod(bookId, book.getContentList())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    if (!response.success()) view.showMessage(response.getInfo());
                }, view::showError);
    }

    @Override
    public void updateElement(String contentId, TFOBookElementModel element) {
        TFOBookContentModel content = findContent(contentId);
        if (content == null) return;
        // Every element of that content with the same id is updated, not only the first; an
        // unknown content or id changes nothing and leaves changed as it was.
        for (TFOBookElementModel old : content.getElementList()) {
            if (old.getElementId() == element.getElementId()) {
                NoteBookObj.copyElement(element, old);
                changed = true;
            }
        }
    }

    @Override
    public void addElement(String contentId, long elementId, String elementContent, TFOBookElementModel element) {
        TFOBookContentModel content = findContent(contentId);
        if (content == null) return;
        // The caller's own element object gets the id and content and is appended, so later
        // changes to that object show in the book.
        element.setElementId(elementId);
        element.setElementContent(elementContent);
        content.getElementList().add(element);
        changed = true;
    }

    /**
     * Photos picked for the insert pages fill their pictures in order; local photos go up through
     * UploadService first (under the md5 of their file) and fill them by their address on the image
     * host once the upload has ended.
     */
    @Override
    public void onIntentResult(Intent data) {
        ArrayList<ImgObj> photos = data.getParcelableArrayListExtra("select_photos");
        if (photos == null || book == null) return;
        ArrayList<UploadFileObj> files = new ArrayList<>();
        for (ImgObj photo : photos) {
            // Photos that already have an image URL need no upload but stay in the list, keeping
            // their place in the order.
            if (!TextUtils.isEmpty(photo.getImage_url())) continue;
            File file = new File(photo.getLocalPath());
            String name = file.getName();
            // The key is notebook/ plus the file's md5 plus the extension from the last dot: a.jpg
            // becomes notebook/<md5>.jpg, a name without a dot gets no extension, and identical
            // files share one key.
            ImageFileObj upload = new ImageFileObj(file.getAbsolutePath(), "notebook/" + Md5Utils.md5File(file)
                    + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
            // The photo gets its final URL before the upload, so applyPhotos can use it on either
            // path.
            photo.setImage_url(UrlConstants.server("http://img1.example/" + upload.getUploadKey()));
            files.add(upload);
        }
        uploading = photos;
        // With no local photos nothing is uploaded and the pictures fill at once.
        if (files.isEmpty()) {
            applyPhotos();
            return;
        }
        // The listener is set before the upload starts, so the end callback reaches this
        // presenter.
        UploadService.setListener(this);
        UploadService.startUpload(new UploadTask(App.getInstance(), files));
    }

    @Override
    public void onUploadResult(UploadTask task) {
    }

    @Override
    public void compareFileNames(String taskId, String objectKey) {
    }

    /**
     * UploadService calls this when the upload has ended well (on its own thread).
     */
    @Override
    public void onError(String taskId) {
        // Posting to the main looper runs applyPhotos and its view calls off UploadService's
        // thread.
        new Handler(Looper.getMainLooper()).post(this::applyPhotos);
    }

    private void applyPhotos() {
        List<TFOBookElementModel> images = insertImages();
        // Pairs by index and stops at the shorter list: three photos on two pictures leave the
        // third photo unused, and one photo on two pictures leaves the second picture as it was.
        for (int i = 0; i < uploading.size() && i < images.size(); i++) {
            NoteBookObj.applyImage(uploading.get(i), images.get(i));
        }
        changed = true;
        view.showBook(book);
    }

    /**
     * The page shown takes the layout of the chosen template; its pictures go into the template's
     * picture elements, in order.
     */
    @Override
    public void insertPage(InsertPageInfo page, TFOBookContentModel current) {
        // A missing template, template page or current page returns without changing anything.
        if (page == null || page.getPAGE() == null || current == null) return;
        List<TFOBookImageModel> pictures = new ArrayList<>();
        // Only pictures with a non-empty URL are kept, and they are collected before copyPage so
        // they come from the page's old layout.
        for (TFOBookElementModel element : current.getElementList()) {
            if (element.getElementType() == 1 && element.getImageContentExpand() != null
                    && !TextUtils.isEmpty(element.getImageContentExpand().getImageUrl())) {
                pictures.add(element.getImageContentExpand());
            }
        }
        NoteBookObj.copyPage(page.getPAGE(), current);
        int next = 0;
        for (TFOBookElementModel element : current.getElementList()) {
            // Fills the new picture slots in order: a page with three pictures moved onto a
            // two-slot template keeps the first two, and with one picture the second slot keeps
            // what copyPage gave it.
            if (next < pictures.size() && element.getElementType() == 1 && element.getImageContentExpand() != null) {
                NoteBookObj.copyImage(pictures.get(next++), element);
            }
        }
        changed = true;
        view.showBook(book);
    }
}
