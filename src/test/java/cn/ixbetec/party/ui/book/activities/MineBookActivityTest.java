/*
 * Works through MineBookActivity's row actions on the book 支部活动纪实 and on a second book, 旧作,
 * created in setUp. row finds a row by title, scrolling if needed, operate picks an action from a
 * row's popup menu, and book reads the BookObj tagged on a bound row. The single test runs in
 * order. It requests a recommendation and waits for status 1, then opens sharing, editing and the
 * collections source, and then the book view and its editor. Last, it deletes 旧作 and waits for the
 * row to leave the list.
 */
package cn.ixbetec.party.ui.book.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixbetec.open.ui.editbook.EditBookActivity;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.requests.NormalBookRequest;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.ui.BooksTestSupport;
import cn.ixbetec.party.ui.views.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static cn.ixbetec.party.ui.BooksTestSupport.next;
import static cn.ixbetec.party.ui.BooksTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My works are listed; one is put up for recommendation, shared, edited and opened in the editor,
 * and an old one deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MineBookActivityTest {

    /**
     * Built in setUp only after the server runs and the extra book exists, so its first load
     * includes that book.
     */
    private MineBookActivity mine;

    @Before
    public void setUp() throws Exception {
        BooksTestSupport.startServer();
        // Adds the book 旧作 before the activity loads, giving the list a row to delete without
        // touching 支部活动纪实.
        ApiClientHolder.getInstance().getApiService().createBook(new NormalBookRequest("", 99, "", "张明", "", "旧作",
                "", "2", "0", new ArrayList<>(), "")).toBlocking().first();
        mine = Robolectric.buildActivity(MineBookActivity.class).setup().get();
    }

    @Test
    public void myWorksAreRecommendedSharedEditedAndDeleted() throws Exception {
        operate(row("支部活动纪实"), R.id.recommend);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("申请推荐成功！\n请等待管理员审核", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)));
        // book reads the tagged BookObj of the bound row each time, so the poll ends once the list
        // shows book_status 1.
        waitFor(() -> book("支部活动纪实").getBook_status() == 1);
        assertEquals(1, book("支部活动纪实").getBook_status());

        operate(row("支部活动纪实"), R.id.share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        row("支部活动纪实").findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(SelectContentTimeActivity.class.getName(), edit.getComponent().getClassName());
        // The edit click hands the row's BookObj, id 602, to SelectContentTimeActivity.
        assertEquals(602, ((BookObj) edit.getSerializableExtra("book")).getBook_id());
        // Replays the captured intent to build SelectContentTimeActivity, whose collections button
        // must pass the same book on.
        SelectContentTimeActivity sources = Robolectric.buildActivity(SelectContentTimeActivity.class, edit).setup().get();
        sources.findViewById(R.id.tv_collections).performClick();
        assertEquals(602, ((BookObj) shadowOf(sources).getNextStartedActivity().getSerializableExtra("book")).getBook_id());

        row("支部活动纪实").findViewById(R.id.fl_book_cover).performClick();
        MyPODActivity pod = next(mine, MyPODActivity.class);
        BookPodView podView = pod.findViewById(cn.ixbetec.open.R.id.book_pod_view);
        waitFor(() -> podView.getPageCount() > 0);
        // Triggers the toolbar's edit item on the book screen, which must start EditBookActivity.
        shadowOf(pod).clickMenuItem(cn.ixbetec.open.R.id.menu_edit);
        assertEquals(EditBookActivity.class.getName(), shadowOf(pod).getNextStartedActivity().getComponent().getClassName());

        operate(row("旧作"), R.id.del);
        // Confirms the delete dialog; the poll then needs both the success toast and the row gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && book("旧作") == null);
        assertNull(book("旧作"));
    }

    /**
     * Opens the row's popup through ll_menu, then clicks the action inside the application's
     * latest popup window, which is the one just shown.
     */
    private void operate(View row, int action) {
        row.findViewById(R.id.ll_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(action).performClick();
    }

    /**
     * Polls the bound children for a title match; when none matches, it scrolls to the last
     * adapter position so later rows are bound by the next poll.
     */
    private View row(String title) throws InterruptedException {
        RecyclerView list = mine.findViewById(R.id.rv_content);
        // The one-element array lets the lambda hand the found view back.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (title.equals(text(list.getChildAt(i).findViewById(R.id.tv_title)))) found[0] = list.getChildAt(i);
            }
            // a row below the screen is scrolled to
            if (found[0] == null && list.getAdapter() != null) list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Unlike row, this scans only the rows bound now, without waiting or scrolling, and returns
     * null for an absent title, which the delete check relies on.
     */
    private BookObj book(String title) {
        RecyclerView list = mine.findViewById(R.id.rv_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i).findViewById(R.id.tv_title)))) {
                // A row's BookObj is stored as a tag on its edit view under the key
                // R.string.tag_obj.
                return (BookObj) list.getChildAt(i).findViewById(R.id.tv_edit).getTag(R.string.tag_obj);
            }
        }
        return null;
    }

    /**
     * The cast throws for a null view or a view that is not a TextView, so every scanned child
     * needs a tv_title.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
