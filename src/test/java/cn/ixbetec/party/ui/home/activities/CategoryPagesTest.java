package cn.ixbetec.party.ui.home.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.home.HomeStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The category pages: a grid menu of a content's children, a special topic's home (banner and grid)
 * and the presence show list, each on the server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryPagesTest {

    /**
     * Blocks until the content-detail call gives its first answer and unwraps its data, so the
     * screen gets a loaded ContentObj.
     */
    private static ContentObj content(long id) {
        return new ContentModel().fetchContentDetail(id, 1).toBlocking().first().getData();
    }

    /**
     * The key must be the one the screen reads: the grid and special tests pass "contentObj", the
     * presence test passes "content".
     */
    private static Intent intent(Class<?> screen, String key, ContentObj content) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, content);
    }

    @Test
    public void gridMenuOpensAChild() throws Exception {
        HomeStandIn.signIn("13800000002");
        GridMenuActivity grid = Robolectric.buildActivity(GridMenuActivity.class,
                intent(GridMenuActivity.class, "contentObj", content(111))).setup().get();
        // findViewHolderForAdapterPosition returns a holder only for rows that have been laid out,
        // so the click below needs this layout.
        HomeStandIn.layout(grid);
        RecyclerView cells = grid.findViewById(R.id.rv_content);
        assertEquals(1, cells.getAdapter().getItemCount());
        cells.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        // The shadow records the started intent instead of launching it, so the test reads the
        // target screen back from it.
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void specialHomeShowsItsTopic() throws Exception {
        HomeStandIn.signIn("13800000002");
        SpecialHomeActivity special = Robolectric.buildActivity(SpecialHomeActivity.class,
                intent(SpecialHomeActivity.class, "contentObj", content(130))).setup().get();
        RecyclerView cells = special.findViewById(R.id.rv_content);
        // waitFor idles the main looper in 10 ms steps until the adapter is set, and fails after
        // 20 seconds.
        HomeStandIn.waitFor(() -> cells.getAdapter() != null);
        // groups of 2 and 1 with one blank header between them
        assertEquals(4, cells.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, special.findViewById(R.id.view_banner).getVisibility());
    }

    @Test
    public void presenceShowListsTheWorks() throws Exception {
        HomeStandIn.signIn("13800000002");
        PresenceShowActivity show = Robolectric.buildActivity(PresenceShowActivity.class,
                intent(PresenceShowActivity.class, "content", content(122))).setup().get();
        RecyclerView cells = show.findViewById(R.id.rv_content);
        HomeStandIn.waitFor(() -> cells.getAdapter() != null);
        // The presence show for content 122 is expected to list two rows.
        assertEquals(2, cells.getAdapter().getItemCount());
    }
}
