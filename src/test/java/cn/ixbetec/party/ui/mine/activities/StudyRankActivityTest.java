package cn.ixbetec.party.ui.mine.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.home.HomeStandIn;
import cn.ixbetec.party.ui.branch.activities.BranchContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The branch's study rank, and its contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRankActivityTest {

    @Test
    public void branchMembersAreRankedByStudyTimeAndListed() throws Exception {
        HomeStandIn.signIn("13800000001");
        // The branch is passed as the string extra "branch_id", not as a number.
        StudyRankActivity rank = Robolectric.buildActivity(StudyRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyRankActivity.class).putExtra("branch_id", "1")).setup().get();
        RecyclerView rows = (RecyclerView) rank.findViewById(R.id.rv_content);
        HomeStandIn.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Layout comes after the rows arrive, so row 0 has a view holder whose text can be read.
        HomeStandIn.layout(rank);
        // Row 0 must be the top-ranked member, with the study time shown in minutes.
        assertEquals("李华", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("120分钟", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_read_time)).getText().toString());

        // The contacts screen is built with no intent extras.
        BranchContactsActivity contacts = Robolectric.buildActivity(BranchContactsActivity.class).setup().get();
        RecyclerView members = (RecyclerView) contacts.findViewById(R.id.rv_content);
        HomeStandIn.waitFor(() -> members.getAdapter().getItemCount() > 0);
        assertEquals(3, members.getAdapter().getItemCount());
    }
}
