/*
 * Walks two book-making flows under Robolectric, each ending in MyPODActivity's BookPodView. One
 * starts from the add-book screen and goes through choosing a published time. The other starts
 * from the book screen's study list and goes through choosing a content. The static next helper
 * hands control from one activity to the one it started, and waitFor polls each asynchronous load.
 * Each test then checks that the made book reached my works, either by querying the server with
 * mineTitles or by watching MineBookFragment's rows grow by one.
 */
package cn.ixbetec.party.ui.book.activities;

import android.support.v7.widget.RecyclerView;

import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.BookModel;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.ui.book.fragment.MineBookFragment;
import cn.ixbetec.party.ui.BooksTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static cn.ixbetec.party.ui.BooksTestSupport.next;
import static cn.ixbetec.party.ui.BooksTestSupport.rows;
import static cn.ixbetec.party.ui.BooksTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A time book is made from a published time chosen in "add book", shown page by page and kept
 * among my works.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContentTimeActivityTest {

    @Before
    public void setUp() throws Exception {
        BooksTestSupport.startServer();
    }

    @Test
    public void aTimeBookIsMadeFromAChosenPublishedTime() throws Exception {
        AddBookActivity add = Robolectric.buildActivity(AddBookActivity.class).setup().get();
        add.findViewById(R.id.rrl_timebook).performClick();
        SelectContentTimeActivity sources = next(add, SelectContentTimeActivity.class);
        sources.findViewById(R.id.tv_published).performClick();
        SelectMinePublishTimeActivity times = next(sources, SelectMinePublishTimeActivity.class);
        RecyclerView list = times.findViewById(R.id.rv_content);
        // More than one child is needed because row 0 is the month's title, not a time that can be
        // chosen.
        waitFor(() -> list.getChildCount() > 1);

        // the first row is the month's title, the second my first time
        list.getChildAt(1).performClick();
        // The title is read from adapter item 1, the same position as the tapped row, so it can be
        // matched later on the book's second page.
        String title = times.adapter.getItem(1).getContent_title();
        times.findViewById(R.id.tv_create).performClick();
        MyPODActivity pod = next(times, MyPODActivity.class);
        BookPodView podView = pod.findViewById(cn.ixbetec.open.R.id.book_pod_view);
        // Page 0 is the cover, so a second page means the content pages have been built.
        waitFor(() -> podView.getPageCount() > 1);

        // Two pages: the cover and one page for the single chosen time.
        assertEquals(2, podView.getPageCount());
        podView.clickNext();
        waitFor(() -> podView.getCurrentIndex() == 1);
        // The first element of the first data block on page 1 holds the chosen time's title.
        assertEquals(title, podView.getCurrentPageData().get(0).getElementList().get(0).getElementContent());
        // a time book to the book SDK: an article can be inserted into it and deleted from it
        android.view.Menu menu = ((android.support.v7.widget.Toolbar) pod.findViewById(cn.ixbetec.open.R.id.toolbar)).getMenu();
        // The menu items appear only after the toolbar is set up for a time book, so the delete
        // item is polled until it is present and visible before the insert item is read.
        waitFor(() -> menu.findItem(cn.ixbetec.open.R.id.menu_delete_article) != null
                && menu.findItem(cn.ixbetec.open.R.id.menu_delete_article).isVisible());
        assertTrue(menu.findItem(cn.ixbetec.open.R.id.menu_insert_article).isVisible());
        // The book is saved on the server asynchronously; each poll calls mineTitles again, which
        // fetches the list afresh.
        waitFor(() -> mineTitles().contains("张明的时光书"));
        assertTrue(mineTitles().contains("张明的时光书"));
    }

    @Test
    public void aBookIsMadeFromAStudyItemsContentsInPlainText() throws Exception {
        BookActivity books = Robolectric.buildActivity(BookActivity.class).setup().get();
        RecyclerView study = books.findViewById(R.id.vp_viewpager).findViewById(R.id.rv_content);
        // Both the first study holder and my works' rows must exist, so that mineBefore is a real
        // baseline and not zero from a list that has not loaded.
        waitFor(() -> study.findViewHolderForAdapterPosition(0) != null && rows(books, MineBookFragment.class).size() > 0);
        int mineBefore = rows(books, MineBookFragment.class).size();
        // The make-book control inside the first study item's view is tapped, not the item itself.
        study.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_creatbook).performClick();
        SelectContentListActivity contents = next(books, SelectContentListActivity.class);
        RecyclerView list = contents.findViewById(R.id.rv_content);
        waitFor(() -> list.getChildCount() > 1);

        // the first content (after the month's title) is chosen; the book's content page holds its text without markup
        list.getChildAt(1).performClick();
        contents.findViewById(R.id.tv_create).performClick();
        MyPODActivity pod = next(contents, MyPODActivity.class);
        BookPodView podView = pod.findViewById(cn.ixbetec.open.R.id.book_pod_view);
        waitFor(() -> podView.getPageCount() > 1);
        podView.clickNext();
        waitFor(() -> podView.getCurrentIndex() == 1);
        // Element 1 of the first block on the content page is taken as the body text.
        String text = podView.getCurrentPageData().get(0).getElementList().get(1).getElementContent();
        // The text is passed as the failure message so the actual content is printed. The absence
        // of "<" shows the markup was stripped.
        assertTrue(text, text.startsWith("坚持") && !text.contains("<"));
        // the made book comes into my works' list, which reloads on its own
        waitFor(() -> rows(books, MineBookFragment.class).size() == mineBefore + 1);
        // The count must be exactly one more than mineBefore, reached without the test refreshing
        // the fragment.
        assertEquals(mineBefore + 1, rows(books, MineBookFragment.class).size());
    }

    /**
     * Fetches page 1 of my books with a page size of 60 and blocks on the first emission. A book
     * beyond those first 60 would not be found.
     */
    private static List<String> mineTitles() {
        List<String> titles = new java.util.ArrayList<>();
        for (BookObj book : new BookModel().fetchMineBookList(1, 60).toBlocking().first().getData().getBook_list()) {
            titles.add(book.getBook_title());
        }
        return titles;
    }
}
