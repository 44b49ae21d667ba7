/*
 * Checks BookActivity's three pages (study, recommend and mine) against the server. The test waits
 * until each page's fragment has rows, then checks the first study row's title and that two titles
 * appear each in only one of the recommend and mine lists. Each toolbar menu click is read back as
 * the next started activity. The three expected launches are a search of TYPE_STUDY, a search of
 * TYPE_BOOK after switching to recommend, and AddBookActivity after switching to mine, which is
 * pager item 2.
 */
package cn.ixbetec.party.ui.book.activities;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.BooksTestSupport;
import cn.ixbetec.party.ui.book.fragment.MineBookFragment;
import cn.ixbetec.party.ui.book.fragment.RecommendBookFragment;
import cn.ixbetec.party.ui.book.fragment.StudyBookFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static cn.ixbetec.party.ui.BooksTestSupport.rows;
import static cn.ixbetec.party.ui.BooksTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The book pages list study contents, recommended books and my works; the toolbar's button
 * searches on the first two and adds a book on mine.
 */
@RunWith(RobolectricTestRunner.class)
public class BookActivityTest {

    @Before
    public void setUp() throws Exception {
        BooksTestSupport.startServer();
    }

    @Test
    public void pagesListTheirBooksAndTheButtonSearchesOrAdds() throws Exception {
        BookActivity books = Robolectric.buildActivity(BookActivity.class).setup().get();
        // The pages load separately, so the poll waits until all three have rows before asserting.
        waitFor(() -> rows(books, StudyBookFragment.class).size() > 0 && rows(books, RecommendBookFragment.class).size() > 0
                && rows(books, MineBookFragment.class).size() > 0);

        // Study rows are ContentObj while the book pages' rows are BookObj, so each list is cast
        // to its own type.
        assertEquals("理论学习", ((ContentObj) rows(books, StudyBookFragment.class).get(0)).getContent_title());
        assertTrue(titles(books, RecommendBookFragment.class).contains("党史学习"));
        assertFalse(titles(books, RecommendBookFragment.class).contains("支部活动纪实"));
        assertTrue(titles(books, MineBookFragment.class).contains("支部活动纪实"));
        assertFalse(titles(books, MineBookFragment.class).contains("党史学习"));

        books.findViewById(R.id.iv_menu).performClick();
        // With no tab clicked yet the study page is current; 0 is the value read if the type extra
        // is missing.
        assertEquals(SearchActivity.TYPE_STUDY, shadowOf(books).getNextStartedActivity().getIntExtra("type", 0));
        books.findViewById(R.id.tv_recommend).performClick();
        books.findViewById(R.id.iv_menu).performClick();
        assertEquals(SearchActivity.TYPE_BOOK, shadowOf(books).getNextStartedActivity().getIntExtra("type", 0));
        books.findViewById(R.id.tv_mine).performClick();
        // The mine tab moves the pager to index 2, the third page.
        assertEquals(2, ((ViewPager) books.findViewById(R.id.vp_viewpager)).getCurrentItem());
        books.findViewById(R.id.iv_menu).performClick();
        assertEquals(AddBookActivity.class.getName(), shadowOf(books).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Maps a page's rows to book titles; the cast needs BookObj rows, so it suits the recommend
     * and mine pages but not the study page.
     */
    private static List<String> titles(BookActivity books, Class<? extends Fragment> page) {
        List<String> titles = new ArrayList<>();
        for (Object book : rows(books, page)) titles.add(((BookObj) book).getBook_title());
        return titles;
    }
}
