/*
 * Hosts OrganizationFragment in a bare AppCompatActivity and waits for the grid entries from the
 * server. It checks that six remain and that the hidden entry is absent. It then taps the
 * three-lessons entry and checks that ThreeLessonsActivity is started.
 */
package cn.ixbetec.party.ui.branch;

import cn.ixbetec.party.ui.home.HomeStandIn;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.requests.OrganizationContentRequest;
import cn.ixbetec.party.ui.branch.activities.ThreeLessonsActivity;
import cn.ixbetec.party.ui.branch.adapters.OrganizationContentAdapter;
import cn.ixbetec.party.ui.branch.fragments.OrganizationFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The organisation grid from the server, without 党员积分, and its route to the three-lessons meetings.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationFragmentTest {

    @Test
    public void gridLeavesOutTheHiddenEntryAndOpensTheMeetingList() throws Exception {
        HomeStandIn.signIn("13800000001");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup runs onCreate, because AppCompatActivity
        // requires an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found on the next
        // line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OrganizationFragment.newInstance("组织")).commitNow();
        RecyclerView grid = (RecyclerView) host.findViewById(R.id.rv_content);
        OrganizationContentAdapter adapter = (OrganizationContentAdapter) grid.getAdapter();
        // The adapter is present before the data arrives, so the wait is on its item count.
        HomeStandIn.waitFor(() -> adapter.getItemCount() > 0);

        List<String> names = new ArrayList<>();
        for (OrganizationContentRequest entry : adapter.getData()) {
            names.add(entry.getName());
        }
        // Six entries remain once the hidden one is left out.
        assertEquals(6, names.size());
        assertFalse(names.contains("党员积分"));

        HomeStandIn.layout(host);
        // The position is looked up by name, so the test does not depend on the order the server
        // sends. If the name were missing, indexOf would give -1 and no holder would be found.
        grid.findViewHolderForAdapterPosition(names.indexOf("三会一课")).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ThreeLessonsActivity.class.getName(), next.getComponent().getClassName());
    }
}
