/*
 * Tests two actions on a meeting's details screen. open builds the screen for a meeting id and
 * waits until its bottom buttons show, which marks the details as loaded. The sign-in test keeps a
 * ThreeLessonsActivity alive and then reads the member's state for the meeting back through state.
 * The leave test types a reason past 30 characters, checks the cut and the toast, and then sends
 * the request.
 */
package cn.ixbetec.party.ui.branch;

import cn.ixbetec.party.ui.home.HomeStandIn;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.requests.MeetingListRequest;
import cn.ixbetec.party.ui.branch.activities.ThreeLessonsActivity;
import cn.ixbetec.party.ui.branch.activities.ThreeLessonsMeetingDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Signing in to a meeting (the open meeting list follows), and asking for leave with a reason the dialog
 * cuts at 30 characters.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeLessonsMeetingDetailsActivityTest {

    /**
     * Passes the id under the key meetIngId and returns only after the bottom buttons are visible.
     */
    private ThreeLessonsMeetingDetailsActivity open(long meetingId) {
        ThreeLessonsMeetingDetailsActivity details = Robolectric.buildActivity(ThreeLessonsMeetingDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThreeLessonsMeetingDetailsActivity.class)
                        .putExtra("meetIngId", meetingId)).setup().get();
        View buttons = details.findViewById(R.id.ll_bottom_button);
        HomeStandIn.waitFor(() -> buttons.getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void signInChangesTheMembersStateAndTheMeetingList() throws Exception {
        HomeStandIn.signIn("13800000001");
        // The list is created before signing in, so the test can read its data afterwards through
        // state.
        ThreeLessonsActivity list = Robolectric.buildActivity(ThreeLessonsActivity.class).setup().get();
        RecyclerView meetings = (RecyclerView) list.findViewById(R.id.rv_content);
        HomeStandIn.waitFor(() -> meetings.getAdapter().getItemCount() > 0);
        ThreeLessonsMeetingDetailsActivity details = open(302);

        details.findViewById(R.id.iv_meeting_sign).performClick();
        HomeStandIn.waitFor(() -> details.findViewById(R.id.iv_meeting_status).getVisibility() == View.VISIBLE);
        // After signing in, the status icon shows and the bottom buttons are hidden.
        assertEquals(View.GONE, details.findViewById(R.id.ll_bottom_button).getVisibility());
        // The sign-in dialog is found by its tag right after the status icon appears.
        assertNotNull(details.getSupportFragmentManager().findFragmentByTag("ThreeLessonsMeetingSignInDialog"));
        // The open list's data changes without the test reloading it; 1 is the member state
        // expected for meeting 302 after sign-in.
        HomeStandIn.waitFor(() -> state(meetings, 302) == 1);
    }

    /**
     * Scans the adapter's raw data for the meeting id and returns its member state. It returns -1
     * when the meeting is absent, which never equals a real state that waitFor checks for.
     */
    private static int state(RecyclerView meetings, long meetingId) {
        for (Object meeting : ((BaseQuickAdapter) meetings.getAdapter()).getData()) {
            MeetingListRequest.DataListBean bean = (MeetingListRequest.DataListBean) meeting;
            if (bean.getMeetIngId() == meetingId) return bean.getMemberState();
        }
        return -1;
    }

    @Test
    public void leaveReasonTypedPastThirtyCharactersIsCut() throws Exception {
        // A different account from the sign-in test is used for the leave request.
        HomeStandIn.signIn("13800000003");
        ThreeLessonsMeetingDetailsActivity details = open(302);

        details.findViewById(R.id.iv_meeting_leave).performClick();
        HomeStandIn.waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("ThreeLessonsMeetingLeaveDialog") != null);
        DialogFragment dialog = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("ThreeLessonsMeetingLeaveDialog");
        EditText reason = (EditText) dialog.getDialog().findViewById(R.id.et_content);
        String thirty = "家中有事需要处理，无法参加本次党小组会议，特此请假，望批准。";
        // Checks the sample itself, which must be exactly 30 characters so that the limit is
        // reached exactly.
        assertEquals(30, thirty.length());
        reason.setText(thirty);
        // Puts the cursor at the end, so the insert below would go past the limit.
        reason.setSelection(30);
        reason.getText().insert(30, "，谢谢！");
        // All of the appended text is dropped and the 30 characters are left unchanged.
        assertEquals(thirty, reason.getText().toString());
        // The toast names the 30-character limit.
        assertEquals("内容30字以内！", ShadowToast.getTextOfLatestToast());
        reason.setSelection(5); // a word typed mid-text keeps the first 30 characters
        reason.getText().insert(5, "临时");
        // Only the length is checked here, not which characters were kept.
        assertEquals(30, reason.getText().length());

        // Sending the leave request ends in the same state as signing in: status icon shown,
        // bottom buttons gone.
        dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        HomeStandIn.waitFor(() -> details.findViewById(R.id.iv_meeting_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.ll_bottom_button).getVisibility());
    }
}
