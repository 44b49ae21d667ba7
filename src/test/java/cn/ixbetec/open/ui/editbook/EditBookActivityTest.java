package cn.ixbetec.open.ui.editbook;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.open.OpenTestSupport;
import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.managers.interfaces.IEditStickers;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.util.JsonUtils;
import cn.ixbetec.open.view.EditBookPodView;
import cn.ixbetec.open.view.EditControlView;
import cn.ixbetec.standin.StandInServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T5: in the editor a sticker is added to a page, two pages are added and one removed, and the
 * saved book comes back so from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditBookActivityTest {

    @Test
    public void stickerAndPagesAreSaved() throws Exception {
        StandInServer server = OpenTestSupport.startServer();
        BookModelCache.getInstance().setBookModel(editableBook("602"));
        EditBookActivity activity = Robolectric.buildActivity(EditBookActivity.class).setup().get();
        EditBookPodView podView = activity.findViewById(R.id.edit_pod_view);
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 4);

        // a sticker on the second page
        podView.setCurrentIndex(2);
        OpenTestSupport.waitFor(() -> stickerCount(podView) == 3);
        activity.findViewById(R.id.tv_edit_pendant).performClick();
        RecyclerView selection = controlView(activity).getRvSelection();
        OpenTestSupport.waitFor(() -> selection.findViewHolderForAdapterPosition(0) != null);
        selection.findViewHolderForAdapterPosition(0).itemView.performClick();
        OpenTestSupport.waitFor(() -> stickerCount(podView) == 4);
        assertEquals(4, stickerCount(podView));

        // two pages after it
        activity.findViewById(R.id.tv_edit_add).performClick();
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 6);
        assertEquals(6, podView.getPageCount());

        // the first page goes
        podView.setCurrentIndex(1);
        OpenTestSupport.waitFor(() -> activity.findViewById(R.id.tv_edit_remove).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_edit_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 5);
        assertEquals(5, podView.getPageCount());

        shadowOf(activity).clickMenuItem(R.id.menu_save);
        OpenTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        JsonArray saved = server.podBook("602").getAsJsonArray("content_list");
        assertFalse(saved.toString().contains("\"602-p1\""));
        JsonObject secondPage = null;
        for (JsonElement page : saved) {
            if (page.toString().contains("\"content_id\":\"602-p2\"")) {
                secondPage = page.getAsJsonObject();
            }
        }
        assertEquals(4, secondPage.getAsJsonArray("element_list").size());
    }

    /**
     * The server's book as a book whose pages the editor may add, remove and put stickers on
     * (pod type 7), with its back page.
     */
    private static TFOBookModel editableBook(String bookId) {
        TFOBookModel loaded = TFOpenDataProvider.get().getBook(bookId, 2, true).toBlocking().first().getData();
        JsonObject book = JsonUtils.gson.toJsonTree(loaded).getAsJsonObject();
        book.addProperty("pod_type", 7);
        JsonArray pages = book.getAsJsonArray("content_list");
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).getAsJsonObject().addProperty("content_type", i == 0 ? 3 : 1);
        }
        JsonObject back = pages.get(0).getAsJsonObject().deepCopy();
        back.addProperty("content_id", bookId + "-back");
        back.add("element_list", new JsonArray());
        pages.add(back);
        return JsonUtils.fromJson(book.toString(), TFOBookModel.class);
    }

    private static EditControlView controlView(EditBookActivity activity) {
        ViewGroup controller = activity.findViewById(R.id.fl_controller);
        return (EditControlView) controller.getChildAt(controller.getChildCount() - 1);
    }

    private static int stickerCount(EditBookPodView podView) {
        if (podView.getCurFragment() == null || podView.getCurFragment().getPageView() == null) {
            return -1;
        }
        return ((IEditStickers) podView.getCurFragment().getPageView().getContentView()).getStickerViews().size();
    }
}
