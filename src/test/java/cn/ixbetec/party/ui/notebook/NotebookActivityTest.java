package cn.ixbetec.party.ui.notebook;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import cn.ixbetec.open.util.Md5Utils;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BookModel;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.oss.uploadservice.UploadService;
import cn.ixbetec.party.ui.BooksTestSupport;
import cn.ixbetec.party.ui.book.activities.AddBookActivity;
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import cn.ixbetec.party.ui.photo.ImgObj;
import cn.ixbetec.party.ui.photo.SelectPhotoActivity;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.standin.StandInServer;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import static cn.ixbetec.party.ui.BooksTestSupport.next;
import static cn.ixbetec.party.ui.BooksTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A notebook is made from a title and a cover, its insert page designed with a photo and a page
 * template, its paper chosen; it is kept among my works, previewed, printed, shared and edited again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotebookActivityTest {

    /**
     * Kept so the test can fetch the photo file, look up stored objects and read the saved pod
     * book.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BooksTestSupport.startServer();
    }

    @Test
    public void aNotebookIsMadeDesignedPreviewedPrintedSharedAndEdited() throws Exception {
        AddBookActivity add = Robolectric.buildActivity(AddBookActivity.class).setup().get();
        add.findViewById(R.id.rrl_studybook).performClick();
        NotebookActivity create = next(add, NotebookActivity.class);
        RecyclerView covers = create.findViewById(R.id.rv_templates);
        // The cover templates load after setup; the title and the next step are only used once
        // some are listed.
        waitFor(() -> covers.getAdapter().getItemCount() > 0);
        ((EditText) create.findViewById(R.id.et_title)).setText("支部记事本");
        create.findViewById(R.id.tv_next).performClick();
        // The next step finishes the create screen; waiting for that makes sure the design intent
        // has been started before it is read.
        waitFor(create::isFinishing);

        // design: a photo for the insert page, and the second page template for it
        Intent designIntent = shadowOf(create).getNextStartedActivity();
        // The book's id, under the key "book::id", names this book on the server for insertPage.
        String bookId = designIntent.getStringExtra("book::id");
        ActivityController<NotebookPhotoPageActivity> controller = Robolectric.buildActivity(NotebookPhotoPageActivity.class, designIntent).setup();
        NotebookPhotoPageActivity design = controller.get();
        RecyclerView pageTemplates = design.findViewById(R.id.rv_templates);
        // Both the upload dialog and at least two template views must exist before going on, since
        // the second template is clicked later.
        waitFor(() -> design.getSupportFragmentManager().findFragmentByTag("uploadImageDialog") != null
                && pageTemplates.getChildCount() > 1);
        DialogFragment upload = (DialogFragment) design.getSupportFragmentManager().findFragmentByTag("uploadImageDialog");
        // The upload button starts SelectPhotoActivity; its result is fed back below instead of
        // running the picker.
        upload.getView().findViewById(R.id.btn_upload).performClick();
        Intent pick = shadowOf(design).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // a photo on the phone, uploaded through UploadService with its progress shown
        File local = new File(design.getCacheDir(), "photo1.png");
        try (InputStream in = new URL(server.baseUrl() + "/img/photo1.png").openStream()) {
            Files.copy(in, local.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ArrayList<ImgObj> photos = new ArrayList<>();
        // Built from a null string and then given a local path and a size, so the upload works
        // from the file on disk.
        ImgObj photo = new ImgObj((String) null);
        photo.setLocalPath(local.getAbsolutePath());
        photo.setImage_width(400);
        photo.setImage_height(300);
        photos.add(photo);
        // The result goes back against the same request intent, as if the picker had returned
        // these photos.
        shadowOf(design).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photos", photos));
        // Robolectric records the service start instead of running it, so the test builds
        // UploadService and drives it itself.
        Intent started = shadowOf(design.getApplication()).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        UploadService service = Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1).get();
        // The upload counts as done when the service stops itself.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // The stored key is the file's MD5 under notebook/ with the .png extension; on the server
        // it lies in the photobook-image01 bucket.
        String key = "notebook/" + Md5Utils.md5File(local) + ".png";
        assertTrue(server.object("photobook-image01/" + key) != null);
        // The progress dialog must be gone once the upload has ended.
        assertTrue(design.getSupportFragmentManager().findFragmentByTag("uploadProgressDialog") == null);
        // tv_right moves the book view on; the insert page is index 1.
        design.findViewById(R.id.tv_right).performClick();
        BookPodView designPages = design.findViewById(R.id.book_pod_view);
        waitFor(() -> designPages.getCurrentIndex() == 1);
        // The second template view is chosen for the insert page.
        pageTemplates.getChildAt(1).performClick();
        // The page is looked for on the server only after the pause, and waitFor polls until the
        // template's color is stored there.
        controller.pause();
        waitFor(() -> "#EAF2F8".equals(insertPage(bookId).get("page_color").getAsString()));
        JsonObject insert = insertPage(bookId);
        assertEquals("#EAF2F8", insert.get("page_color").getAsString());
        // The saved page must refer to the uploaded photo by the server's base URL plus the key.
        assertTrue(insert.toString(), insert.toString().contains(server.baseUrl() + "/" + key));

        // the paper, then the notebook is kept and previewed
        ((Toolbar) design.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_nextstep, 0);
        NotebookPaperSettingActivity paper = next(design, NotebookPaperSettingActivity.class);
        RecyclerView papers = paper.findViewById(R.id.rv_papers);
        // The paper choices load after setup, so done is clicked only once some are listed.
        waitFor(() -> papers.getAdapter().getItemCount() > 0);
        paper.findViewById(R.id.tv_done).performClick();
        waitFor(paper::isFinishing);
        // 105 is the book type expected for the notebook found by title among the user's works.
        assertEquals(105, mine("支部记事本").getBook_type());

        NotebookPreviewActivity preview = next(paper, NotebookPreviewActivity.class);
        BookPodView previewPages = preview.findViewById(R.id.book_pod_view);
        // Three pages are expected once the saved book has loaded in the preview.
        waitFor(() -> previewPages.getPageCount() == 3);
        assertEquals("支部记事本", ((Toolbar) preview.findViewById(R.id.toolbar)).getTitle().toString());
        preview.findViewById(R.id.tv_print).performClick();
        waitFor(() -> preview.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // Print shows PrintParamsDialog under the tag "dialog".
        assertTrue(preview.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PrintParamsDialog);
        ((Toolbar) preview.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        // Share is checked through the latest dialog Robolectric has seen, which must be a
        // ShareDialog that is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Edit goes back to NotebookActivity, titled 编辑记事本, which must fill in the saved title.
        preview.findViewById(R.id.tv_edit).performClick();
        NotebookActivity edit = next(preview, NotebookActivity.class);
        assertEquals("编辑记事本", edit.getSupportActionBar().getTitle().toString());
        EditText name = edit.findViewById(R.id.et_title);
        waitFor(() -> "支部记事本".equals(name.getText().toString()));
        assertEquals("支部记事本", name.getText().toString());
    }

    /**
     * Entry 1 of the pod book's content_list, the page designed at index 1 above.
     */
    private JsonObject insertPage(String bookId) {
        return server.podBook(bookId).getAsJsonArray("content_list").get(1).getAsJsonObject();
    }

    /**
     * Blocks on the mine-book list call and returns the first book with this title, or null if
     * none matches.
     */
    private static BookObj mine(String title) {
        for (BookObj book : new BookModel().fetchMineBookList(1, 60).toBlocking().first().getData().getBook_list()) {
            if (title.equals(book.getBook_title())) return book;
        }
        // A null here makes the getBook_type check throw a NullPointerException instead of failing
        // an assertion.
        return null;
    }
}
