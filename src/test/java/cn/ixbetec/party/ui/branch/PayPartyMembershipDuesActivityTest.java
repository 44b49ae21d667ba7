/*
 * Loads the member's dues list, finds an unpaid entry, taps it and confirms the pay-way dialog. It
 * then follows the started PayStatusActivity intent and checks that the error panel shows and the
 * success panel is hidden.
 */
package cn.ixbetec.party.ui.branch;

import cn.ixbetec.party.ui.home.HomeStandIn;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.requests.PartyMembershipDuesRequest;
import cn.ixbetec.party.ui.activities.PayStatusActivity;
import cn.ixbetec.party.ui.branch.activities.PayPartyMembershipDuesActivity;
import cn.ixbetec.party.ui.branch.adapters.PartyMembershipDuesAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member's dues, paid by WeChat; the pay stand-in answers unpaid and the status screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPartyMembershipDuesActivityTest {

    @Test
    public void unpaidAnswerShowsTheFailedStatus() throws Exception {
        HomeStandIn.signIn("13800000001");
        PayPartyMembershipDuesActivity dues = Robolectric.buildActivity(PayPartyMembershipDuesActivity.class).setup().get();
        RecyclerView list = (RecyclerView) dues.findViewById(R.id.rv_list);
        PartyMembershipDuesAdapter adapter = (PartyMembershipDuesAdapter) list.getAdapter();
        // The adapter exists from setup, so the wait is on its data becoming non-empty.
        HomeStandIn.waitFor(() -> !adapter.getData().isEmpty());
        // Stays -1 if no entry has status 0. The loop keeps the last unpaid entry's index, found
        // by indexOf from that bean.
        int unpaid = -1;
        for (PartyMembershipDuesRequest.DataListBean bean : adapter.getData()) {
            if (bean.getStatus() == 0) unpaid = adapter.getData().indexOf(bean);
        }

        // Lays out the list so that a view holder exists at the unpaid position.
        HomeStandIn.layout(dues);
        list.findViewHolderForAdapterPosition(unpaid).itemView.performClick();
        // The dialog appears after the click under this tag, so the fragment manager is polled for
        // it.
        HomeStandIn.waitFor(() -> dues.getSupportFragmentManager().findFragmentByTag("partyDuesSelectPayWayDialog") != null);
        DialogFragment payWay = (DialogFragment) dues.getSupportFragmentManager().findFragmentByTag("partyDuesSelectPayWayDialog");
        payWay.getDialog().findViewById(R.id.btn_ok).performClick();

        // The pay answer arrives asynchronously. peek leaves the intent in place for
        // getNextStartedActivity to take on the next line.
        HomeStandIn.waitFor(() -> shadowOf(dues).peekNextStartedActivity() != null);
        Intent status = shadowOf(dues).getNextStartedActivity();
        assertEquals(PayStatusActivity.class.getName(), status.getComponent().getClassName());
        // The default 0 makes this fail if the extra is missing; the expected 1 is the type sent
        // for the unpaid answer.
        assertEquals(1, status.getIntExtra("type", 0));
        PayStatusActivity screen = Robolectric.buildActivity(PayStatusActivity.class, status).setup().get();
        // The status screen is built from the same intent, so it reads the same type.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_pay_status_error).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_pay_status_ok).getVisibility());
    }
}
