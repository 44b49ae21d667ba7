/*
 * Works with a time book, book 604 of type 11, in two tests. The first inserts a work from
 * publish_objs before the second article chosen in the insert dialog, deletes the article at index
 * 1, and checks the page order on the server. The second opens EditTimeBookActivity for result
 * from the viewer's edit menu, picks style 1 for the cover and for a page, and reads each template
 * id straight from the server before and after saving. templateOf does those reads, and the waits
 * use "2".equals so that its null result does not fail them.
 */
package cn.ixbetec.open.ui.timebook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.ixbetec.open.OpenTestSupport;
import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.PODActivity;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.standin.StandInServer;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In a time book, works are inserted before the article chosen in the dialog, and the shown
 * article is deleted; in its editor the cover's and a page's style are changed and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTimeBookControllerTest {

    @Test
    public void articleIsInsertedAndDeleted() throws Exception {
        OpenTestSupport.startServer();
        // publish_objs holds one default TFOPublishObj, which is the work inserted below.
        PODActivity activity = Robolectric.buildActivity(PODActivity.class, new Intent()
                .putExtra("book_id", "604").putExtra("book_type", 11)
                .putParcelableArrayListExtra("publish_objs", new ArrayList<>(Collections.singletonList(new TFOPublishObj()))))
                .setup().get();
        BookPodView podView = activity.findViewById(R.id.book_pod_view);
        // The book starts with four pages.
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 4);

        shadowOf(activity).clickMenuItem(R.id.menu_insert_article);
        // The insert dialog is awaited by type, and its list must lay out position 1 before that
        // position can be clicked.
        OpenTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InsertArticleSelectDialog);
        Dialog positions = ShadowDialog.getLatestDialog();
        RecyclerView articles = positions.findViewById(R.id.rv_list);
        OpenTestSupport.waitFor(() -> articles.findViewHolderForAdapterPosition(1) != null);
        // Position 1 chooses the second article, and tv_ok inserts the work before it, taking the
        // count from 4 to 5.
        articles.findViewHolderForAdapterPosition(1).itemView.performClick();
        positions.findViewById(R.id.tv_ok).performClick();
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 5);
        assertEquals(5, podView.getPageCount());

        podView.setCurrentIndex(1);
        shadowOf(activity).clickMenuItem(R.id.menu_delete_article);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The delete confirmation in this dialog is the negative button, and the count goes from 5
        // back to 4.
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 4);
        assertEquals(4, podView.getPageCount());
        // Tracing the ids: [604-cover, 604-p1, 604-p2, x] becomes [cover, p1, work, p2, x] after
        // the insert and [cover, work, p2, x] after the delete, so 604-p2 is at index 2.
        List<String> pages = TFOpenDataProvider.get().getBook("604", 11, true).toBlocking().first().getData().getAllContentIds();
        assertFalse(pages.contains("604-p1"));
        // the work went in before the second article's page
        assertEquals(2, pages.indexOf("604-p2"));
    }

    @Test
    public void pageStyleIsChangedAndSaved() throws Exception {
        StandInServer server = OpenTestSupport.startServer();
        PODActivity book = Robolectric.buildActivity(PODActivity.class,
                new Intent().putExtra("book_id", "604").putExtra("book_type", 11)).setup().get();
        OpenTestSupport.waitFor(() -> ((BookPodView) book.findViewById(R.id.book_pod_view)).getPageCount() > 0);
        shadowOf(book).clickMenuItem(R.id.menu_edit);
        // The edit menu starts EditTimeBookActivity for result, and its intent is reused to build
        // that activity.
        ShadowActivity.IntentForResult request = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(EditTimeBookActivity.class.getName(), request.intent.getComponent().getClassName());

        EditTimeBookActivity editor = Robolectric.buildActivity(EditTimeBookActivity.class, request.intent).setup().get();
        BookPodView pages = editor.findViewById(R.id.edit_pod_view);
        RecyclerView styles = editor.findViewById(R.id.rv_templates);
        // the cover's style first (the editor opens on it), then a page's
        OpenTestSupport.waitFor(() -> pages.getPageCount() > 1 && styles.findViewHolderForAdapterPosition(1) != null);
        styles.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The cover's template id is read from the server as 2 before save is pressed, so the
        // style change reaches the server on its own.
        OpenTestSupport.waitFor(() -> "2".equals(templateOf(server, "604", "604-cover")));
        pages.setCurrentIndex(1);
        // The content id is taken before restyling, and is then used to find that page's template
        // on the server.
        String page = pages.getCurrentPageData().get(0).getContentId();
        OpenTestSupport.waitFor(() -> styles.findViewHolderForAdapterPosition(1) != null);
        styles.findViewHolderForAdapterPosition(1).itemView.performClick();
        OpenTestSupport.waitFor(() -> "2".equals(templateOf(server, "604", page)));
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        OpenTestSupport.waitFor(editor::isFinishing);

        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("IS_SAVE", false));
        // the restyled article's pages took its old page's place
        assertEquals(4, pages.getPageCount());
        assertEquals("2", templateOf(server, "604", page));
        assertEquals("2", templateOf(server, "604", "604-cover"));
    }

    /**
     * Scans the server's content_list for the first page with this content id and returns its
     * template_id, or null if none matches.
     */
    private static String templateOf(StandInServer server, String bookId, String contentId) {
        for (JsonElement page : server.podBook(bookId).getAsJsonArray("content_list")) {
            if (contentId.equals(page.getAsJsonObject().get("content_id").getAsString())) {
                return page.getAsJsonObject().get("template_id").getAsString();
            }
        }
        return null;
    }
}
