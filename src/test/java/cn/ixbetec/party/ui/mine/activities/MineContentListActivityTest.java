/*
 * Robolectric test of the mine tab. It logs in, switches TabMainActivity to the tab, then clicks
 * each entry in a table of view ids and expected screens, checking each started activity's class
 * on the application's shadow. The last entry, 我的收藏, is left in the queue. Its intent is then used
 * to build MineContentListActivity, whose adapter data is checked for two known titles and for a
 * meeting record's date.
 */
package cn.ixbetec.party.ui.mine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.StandIn;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.ui.activities.OrderWebActivity;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.book.activities.MineBookActivity;
import cn.ixbetec.party.ui.branch.activities.MineBranchActivity;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each entry of the mine tab opens its screen; 我的收藏 lists the user's collections from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineContentListActivityTest {

    /**
     * All the clicks below read their started intents from this application's shadow, one shared
     * queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mineEntriesOpenTheirScreensAndCollectionsAreListed() throws Exception {
        StandIn.start();
        StandIn.login("13800000001", "123456");
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        main.findViewById(R.id.tab4).performClick();
        // The mine tab's views appear only after the tab is switched, so the test waits for the
        // collection entry.
        StandIn.until("the mine tab", () -> main.findViewById(R.id.ll_mine_collection) != null);

        // Each pair is a clickable view id and the activity class its click must start. The
        // collection entry is last because the loop stops on it.
        Object[][] entries = {{R.id.ll_study_sort, StudyRankActivity.class}, {R.id.ll_mine_published, MineContentListActivity.class},
                {R.id.ll_mine_msg, MessageListActivity.class}, {R.id.ll_mine_orders, OrderWebActivity.class},
                {R.id.ll_mine_mine_production, MineBookActivity.class}, {R.id.ll_mine_branch, MineBranchActivity.class},
                {R.id.ll_about, AboutActivity.class}, {R.id.ll_mine_collection, MineContentListActivity.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // peekNextStartedActivity leaves the intent in the queue, so this check does not use
            // it up.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
            // The collection intent is left queued for use after the loop.
            if (entry[0].equals(R.id.ll_mine_collection)) break;
            // Every other intent is removed, so the next click's intent is at the head of the
            // queue.
            shadowOf(app).getNextStartedActivity();
        }

        Intent collections = shadowOf(app).getNextStartedActivity();
        // The published entry and the collection entry both open MineContentListActivity, so the
        // extras of this intent decide the list; building from the intent keeps them.
        MineContentListActivity list = Robolectric.buildActivity(MineContentListActivity.class, collections).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        // The collections arrive from the server after setup, so the test waits for the first row.
        StandIn.until("the collections", () -> rows.getAdapter().getItemCount() > 0);
        assertEquals("我的收藏", list.getSupportActionBar().getTitle());
        List<String> titles = new ArrayList<>();
        // Items are read from the adapter's data rather than from row views, so every item is
        // checked without a layout pass.
        for (ContentObj content : ((ContentListAdapter) rows.getAdapter()).getListData()) {
            titles.add(content.getContent_title());
            // a collected meeting record carries its meeting's date
            if (content.getContent_type() == 10) assertEquals("2024-05-10", DateUtil.formatDate("yyyy-MM-dd", content.getContent_time()));
        }
        // The collected titles serve as the failure message, so a miss shows what the server
        // returned.
        assertTrue(titles.toString(), titles.contains("学习党章 坚定理想信念") && titles.contains("支部党员大会会议记录"));
    }
}
