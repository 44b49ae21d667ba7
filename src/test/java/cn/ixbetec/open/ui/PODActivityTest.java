/*
 * Opens the book viewer on book 601 of type 2 and checks that it lists three pages, steps forward
 * with the counter moving from 1/3 to 2/3, and starts the editor from its edit menu item. Page
 * content comes from the server started before each test, so each check that depends on it is
 * preceded by a waitFor on the same condition.
 */
package cn.ixbetec.open.ui;

import android.content.Intent;
import android.widget.TextView;

import cn.ixbetec.open.OpenTestSupport;
import cn.ixbetec.open.R;
import cn.ixbetec.open.ui.editbook.EditBookActivity;
import cn.ixbetec.open.view.BookPodView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The book is shown page by page, and its editor opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PODActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that the book the activity asks for by id can be served.
        OpenTestSupport.startServer();
    }

    @Test
    public void showsTheBookPageByPageAndOpensTheEditor() throws Exception {
        // The book_id and book_type extras choose the book the viewer loads, and setup() takes the
        // activity through create, start and resume.
        PODActivity activity = Robolectric.buildActivity(PODActivity.class,
                new Intent().putExtra("book_id", "601").putExtra("book_type", 2)).setup().get();
        BookPodView podView = activity.findViewById(R.id.book_pod_view);
        // The count is asserted only after it is above zero, because asserting on a view whose
        // book has not arrived would fail.
        OpenTestSupport.waitFor(() -> podView.getPageCount() > 0);

        assertEquals(3, podView.getPageCount());
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.tv_index)).getText().toString());
        // Next moves from index 0 to index 1, which the counter shows as 2/3, and the page at
        // index 1 has content id 601-p1.
        activity.findViewById(R.id.tv_next).performClick();
        OpenTestSupport.waitFor(() -> podView.getCurFragment() != null && podView.getCurFragment().getPageView() != null);
        assertEquals("601-p1", podView.getCurrentPageData().get(0).getContentId());
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.tv_index)).getText().toString());
        // The page view and its content children appear after the fragment does, so three children
        // are awaited before they are counted.
        OpenTestSupport.waitFor(() -> podView.getCurFragment().getPageView().getContentView().getChildCount() == 3);
        assertEquals(3, podView.getCurFragment().getPageView().getContentView().getChildCount());

        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        assertEquals(EditBookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
