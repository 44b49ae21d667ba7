/*
 * Signs in and opens my branch's home, then waits for both its column adapter and its content
 * adapter. It taps the only column and follows the started intent into BranchEventDetailActivity.
 * There it checks the title and the number of events listed.
 */
package cn.ixbetec.party.ui.branch;

import cn.ixbetec.party.ui.home.HomeStandIn;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.branch.activities.BranchEventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.MineBranchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My branch's home (its column of official activities and its contents), an activity opened from it, and
 * the branches' events listed under that activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MineBranchActivityTest {

    @Test
    public void branchHomeOpensAnActivityWithTheEventsHeldForIt() throws Exception {
        HomeStandIn.signIn("13800000001");
        MineBranchActivity branch = Robolectric.buildActivity(MineBranchActivity.class).setup().get();
        RecyclerView columns = (RecyclerView) branch.findViewById(R.id.rv_title);
        RecyclerView contents = (RecyclerView) branch.findViewById(R.id.rv_content);
        // The adapters are set only once data arrives, so these null checks wait for both loads.
        HomeStandIn.waitFor(() -> columns.getAdapter() != null && contents.getAdapter() != null);
        // The server data gives exactly one official-activity column.
        assertEquals(1, columns.getAdapter().getItemCount());

        // Forces layout so that view holders exist; findViewHolderForAdapterPosition returns null
        // for a list that has not been laid out.
        HomeStandIn.layout(branch);
        columns.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(branch).getNextStartedActivity();
        assertEquals(BranchEventDetailActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is reused to build the detail screen, so it receives exactly the
        // extras the branch screen put.
        BranchEventDetailActivity detail = Robolectric.buildActivity(BranchEventDetailActivity.class, next).setup().get();
        assertEquals("重温入党誓词", detail.getSupportActionBar().getTitle());
        RecyclerView events = (RecyclerView) detail.findViewById(R.id.fl_list).findViewById(R.id.rv_content);
        HomeStandIn.waitFor(() -> events.getAdapter() != null);
        // Three events are held for this activity in the server data.
        assertEquals(3, events.getAdapter().getItemCount());
    }
}
