/*
 * Lists the branch's meetings and opens the first one. It then checks that the started details
 * screen shows the meeting's name, one attachment row, its record title and a visible request
 * section.
 */
package cn.ixbetec.party.ui.branch;

import cn.ixbetec.party.ui.home.HomeStandIn;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.branch.activities.ThreeLessonsActivity;
import cn.ixbetec.party.ui.branch.activities.ThreeLessonsMeetingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The branch's meetings, and one meeting's details with its attachment, record and request.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeLessonsActivityTest {

    @Test
    public void meetingListOpensAMeetingWithItsDetails() throws Exception {
        HomeStandIn.signIn("13800000001");
        ThreeLessonsActivity list = Robolectric.buildActivity(ThreeLessonsActivity.class).setup().get();
        RecyclerView meetings = (RecyclerView) list.findViewById(R.id.rv_content);
        // Polls until the meeting list has items; the adapter is read here without a null check.
        HomeStandIn.waitFor(() -> meetings.getAdapter().getItemCount() > 0);
        // Three meetings are expected from the server data.
        assertEquals(3, meetings.getAdapter().getItemCount());

        // Forces layout so that the holder at position 0 exists before it is tapped.
        HomeStandIn.layout(list);
        meetings.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ThreeLessonsMeetingDetailsActivity.class.getName(), next.getComponent().getClassName());
        // 301 is the id of the first listed meeting, read under the key as the list puts it.
        assertEquals(301, next.getLongExtra("meetIngId", 0));

        ThreeLessonsMeetingDetailsActivity details = Robolectric.buildActivity(ThreeLessonsMeetingDetailsActivity.class, next).setup().get();
        TextView name = (TextView) details.findViewById(R.id.tv_meeting_name);
        // contentEquals compares with the CharSequence that getText returns; the name appears only
        // once the details have loaded.
        HomeStandIn.waitFor(() -> "支部党员大会".contentEquals(name.getText()));
        // One child under the attachment root stands for one attachment.
        assertEquals(1, ((LinearLayout) details.findViewById(R.id.ll_meeting_attachment_list_root)).getChildCount());
        assertEquals("支部党员大会会议记录", ((TextView) details.findViewById(R.id.tv_meeting_record)).getText().toString());
        // The request section shows for this meeting.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_meeting_request_root).getVisibility());
    }
}
