/*
 * Drives SearchActivity under Robolectric against the books test server. Each search builds a
 * fresh activity with a type extra, types the keyword, taps search and waits for rows. The test
 * then checks the result list and the intent that a tapped cover starts.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.BooksTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.ixbetec.party.ui.BooksTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recommended books and study contents are searched by a keyword; a book found opens, not
 * editable when it is another's.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the server is up before any activity created in that test
        // starts fetching.
        BooksTestSupport.startServer();
    }

    @Test
    public void findsBooksAndStudyContentsByKeyword() throws Exception {
        // A book search and a study search go through the same helper and differ only in the type
        // extra and keyword.
        SearchActivity books = search(SearchActivity.TYPE_BOOK, "党史");
        RecyclerView list = books.findViewById(R.id.rv_content);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("党史学习", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // getNextStartedActivity returns and removes the intent Robolectric recorded for this tap,
        // so a later call would see only a later start.
        list.getChildAt(0).findViewById(R.id.fl_book_cover).performClick();
        Intent open = shadowOf(books).getNextStartedActivity();
        assertEquals("603", open.getStringExtra("book_id"));
        // The default is true, so this fails if the extra is absent and passes only when showEdit
        // was put as false.
        assertFalse(open.getBooleanExtra("showEdit", true));
        // only recommended books are found: 支部活动纪实 by the same author is not
        RecyclerView byAuthor = search(SearchActivity.TYPE_BOOK, "张明").findViewById(R.id.rv_content);
        // The count stays at one for a keyword matching two books by the same author, because only
        // recommended books are searched.
        assertEquals(1, byAuthor.getAdapter().getItemCount());

        SearchActivity study = search(SearchActivity.TYPE_STUDY, "两学一做");
        RecyclerView found = study.findViewById(R.id.rv_content);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("两学一做学习教育", ((TextView) found.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Builds a new activity on every call, so the book and study searches share no list state. The
     * type value picks which kind of content is searched.
     */
    private static SearchActivity search(int type, String keyword) throws InterruptedException {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        ((EditText) activity.findViewById(R.id.et_keyword)).setText(keyword);
        // The search starts only on the tap; setting the text alone does not trigger it.
        activity.findViewById(R.id.tv_search).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // Results arrive asynchronously, so waitFor polls until the list has laid out a child. A
        // search that finds nothing would never meet this condition.
        waitFor(() -> list.getChildCount() > 0);
        return activity;
    }
}
