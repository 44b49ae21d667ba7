/*
 * Edits book 602 in the book editor and saves it, then reads the saved book back from the server.
 * The editor is built with no intent and reads its book from the BookModelCache singleton, so the
 * book is fetched and cached first. One RecyclerView from the last-added control view serves the
 * sticker, layout and background tabs, so every click on it waits until its adapter is of that
 * tab's type. Tracing the pages: four pages become six after two are added after index 2, and five
 * after 602-p1 at index 1 is removed.
 */
package cn.ixbetec.open.ui.editbook;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.open.OpenTestSupport;
import cn.ixbetec.open.R;
import cn.ixbetec.open.managers.interfaces.IEditStickers;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.adapter.BgImageAdapter;
import cn.ixbetec.open.ui.adapter.LayoutAdapter;
import cn.ixbetec.open.ui.adapter.PendantAdapter;
import cn.ixbetec.open.view.EditBookPodView;
import cn.ixbetec.open.view.EditControlView;
import cn.ixbetec.standin.StandInServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In the editor a page gets a sticker, another layout and a background image, two pages are added
 * after it and one removed, and the saved book comes back so from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditBookActivityTest {

    @Test
    public void stickerAndPagesAreSaved() throws Exception {
        StandInServer server = OpenTestSupport.startServer();
        // toBlocking().first() makes the fetch synchronous, so the cache holds the book before the
        // activity reads it.
        BookModelCache.getInstance().setBookModel(TFOpenDataProvider.get().getBook("602", 2, true).toBlocking().first().getData());
        EditBookActivity activity = Robolectric.buildActivity(EditBookActivity.class).setup().get();
        EditBookPodView podView = activity.findViewById(R.id.edit_pod_view);
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 4);

        // a sticker on the second page
        podView.setCurrentIndex(2);
        // The page at index 2 starts with three stickers, and stickerCount returns -1 until its
        // fragment and page view exist, so the wait cannot pass early.
        OpenTestSupport.waitFor(() -> stickerCount(podView) == 3);
        activity.findViewById(R.id.tv_edit_pendant).performClick();
        RecyclerView selection = controlView(activity).getRvSelection();
        // A non-null holder at position 0 means the list has laid out its first item, so the click
        // below has a view to hit.
        OpenTestSupport.waitFor(() -> selection.getAdapter() instanceof PendantAdapter && selection.findViewHolderForAdapterPosition(0) != null);
        selection.findViewHolderForAdapterPosition(0).itemView.performClick();
        OpenTestSupport.waitFor(() -> stickerCount(podView) == 4);
        assertEquals(4, stickerCount(podView));

        // a layout and a background image for it
        activity.findViewById(R.id.tv_edit_layout).performClick();
        OpenTestSupport.waitFor(() -> selection.getAdapter() instanceof LayoutAdapter && selection.findViewHolderForAdapterPosition(0) != null);
        selection.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing the first layout item is expected to set the page's template id to 11, which
        // the saved page is checked for later.
        OpenTestSupport.waitFor(() -> "11".equals(podView.getCurrentPageData().get(0).getTemplateId()));
        activity.findViewById(R.id.tv_edit_bg).performClick();
        OpenTestSupport.waitFor(() -> selection.getAdapter() instanceof BgImageAdapter && selection.findViewHolderForAdapterPosition(0) != null);
        // The first background item is the one whose image path ends with /img/bg1.png in the
        // saved page.
        selection.findViewHolderForAdapterPosition(0).itemView.performClick();

        // two pages after it
        activity.findViewById(R.id.tv_edit_add).performClick();
        // A single click on add puts two pages after the current one, taking the count from 4 to
        // 6.
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 6);
        assertEquals(6, podView.getPageCount());

        // the first page goes
        podView.setCurrentIndex(1);
        // The remove action is clicked only once it is visible for index 1.
        OpenTestSupport.waitFor(() -> activity.findViewById(R.id.tv_edit_remove).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_edit_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with the positive button removes 602-p1, taking the count from 6 to 5.
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 5);
        assertEquals(5, podView.getPageCount());

        shadowOf(activity).clickMenuItem(R.id.menu_save);
        // The activity finishing is taken as the sign that saving has completed.
        OpenTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The server's content list reads [?, 602-p2, new, new, 602-back], so 602-p2 is at index 1
        // and 602-back is last.
        JsonArray saved = server.podBook("602").getAsJsonArray("content_list");
        assertEquals(5, saved.size());
        assertEquals("602-back", saved.get(4).getAsJsonObject().get("content_id").getAsString());
        JsonObject secondPage = saved.get(1).getAsJsonObject();
        assertEquals("602-p2", secondPage.get("content_id").getAsString());
        // The second page holds four elements: three stickers plus the one added above.
        assertEquals(4, secondPage.getAsJsonArray("element_list").size());
        assertEquals("11", secondPage.get("template_id").getAsString());
        assertTrue(secondPage.get("page_image").getAsString().endsWith("/img/bg1.png"));
    }

    /**
     * The last child of the controller frame is used, so whichever control view was added most
     * recently is the one returned.
     */
    private static EditControlView controlView(EditBookActivity activity) {
        ViewGroup controller = activity.findViewById(R.id.fl_controller);
        return (EditControlView) controller.getChildAt(controller.getChildCount() - 1);
    }

    /**
     * -1 can never equal a real sticker count, so waits that compare against a count keep waiting
     * while the page is not yet built.
     */
    private static int stickerCount(EditBookPodView podView) {
        if (podView.getCurFragment() == null || podView.getCurFragment().getPageView() == null) {
            return -1;
        }
        return ((IEditStickers) podView.getCurFragment().getPageView().getContentView()).getStickerViews().size();
    }
}
