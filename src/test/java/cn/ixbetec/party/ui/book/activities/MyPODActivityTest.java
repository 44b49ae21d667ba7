/*
 * Opens BookActivity's recommend page and waits for the row titled 党史学习 among the visible
 * fragments. Clicking that row's cover must open MyPODActivity, where the book shows two pages and
 * no edit menu item. The test then returns to the same row to open the share dialog from its popup
 * and the print dialog from tv_print, whose book_id argument must be 603. waitForRow and
 * printDialog both scan the activity's fragments: the first looks for a matching row, the second
 * for a PrintParamsDialog.
 */
package cn.ixbetec.party.ui.book.activities;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.BooksTestSupport;
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import cn.ixbetec.party.ui.views.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static cn.ixbetec.party.ui.BooksTestSupport.next;
import static cn.ixbetec.party.ui.BooksTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A recommended book of another member opens page by page without its editor, and is shared
 * and printed from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPODActivityTest {

    @Before
    public void setUp() throws Exception {
        BooksTestSupport.startServer();
    }

    @Test
    public void aRecommendedBookOpensAndIsSharedAndPrinted() throws Exception {
        BookActivity books = Robolectric.buildActivity(BookActivity.class).setup().get();
        books.findViewById(R.id.tv_recommend).performClick();
        // Switching to the recommend page first makes its fragment the visible one that waitForRow
        // searches.
        View row = waitForRow(books, "党史学习");

        row.findViewById(R.id.fl_book_cover).performClick();
        MyPODActivity pod = next(books, MyPODActivity.class);
        BookPodView podView = pod.findViewById(cn.ixbetec.open.R.id.book_pod_view);
        waitFor(() -> podView.getPageCount() > 0);
        // Once loaded, the book view must hold exactly two pages.
        assertEquals(2, podView.getPageCount());
        // findItem returns null because no menu_edit item is present in the toolbar menu for this
        // book.
        assertNull(((Toolbar) pod.findViewById(cn.ixbetec.open.R.id.toolbar)).getMenu().findItem(cn.ixbetec.open.R.id.menu_edit));

        // The row view captured before opening the book is reused here for both the popup menu and
        // the print button.
        row.findViewById(R.id.ll_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        row.findViewById(R.id.tv_print).performClick();
        // The print dialog is added as a fragment asynchronously, so the poll scans the fragments
        // until one appears.
        waitFor(() -> printDialog(books) != null);
        // The book id is passed as a string argument, so it is compared with "603" rather than a
        // number.
        assertEquals("603", printDialog(books).getArguments().getString("book_id"));
    }

    private static View waitForRow(BookActivity books, String title) throws InterruptedException {
        View[] found = new View[1];
        waitFor(() -> {
            for (Fragment f : books.getSupportFragmentManager().getFragments()) {
                // Skips fragments with no view and those whose user-visible hint is false, so only
                // the current pager page is searched.
                if (f.getView() == null || !f.getUserVisibleHint()) continue;
                RecyclerView list = f.getView().findViewById(R.id.rv_content);
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
                    // contentEquals compares directly against the CharSequence, and the null check
                    // skips children without a tv_title.
                    if (t != null && title.contentEquals(t.getText())) found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Returns the first PrintParamsDialog among the activity's fragments, or null when none has
     * been added yet.
     */
    private static Fragment printDialog(BookActivity books) {
        for (Fragment f : books.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrintParamsDialog) return f;
        }
        return null;
    }
}
