/*
 * Robolectric test of the home tab. It signs in, starts TabMainActivity, waits until the subject
 * label shows the first topic, then checks the title, the banner and the grid count. It then opens
 * the topic picker, clicks its second row and checks that the ViewPager and the label follow.
 * Finally it recreates the activity through the same controller and expects the chosen topic to
 * come back.
 */
package cn.ixbetec.party.ui.home.fragments;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.home.HomeStandIn;
import cn.ixbetec.party.ui.views.ADBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab shows the server's topics (banner and content grid) and the topic picker turns the pager.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagerFragmentTest {

    @Test
    public void topicsShowAndThePickerChoosesOne() throws Exception {
        HomeStandIn.signIn("13800000001");
        // The permission is granted on the shadow application before the main screen is built, so
        // setup finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        ActivityController<TabMainActivity> screen = Robolectric.buildActivity(TabMainActivity.class).setup();
        TabMainActivity main = screen.get();
        TextView subject = main.findViewById(R.id.tv_subject);
        // The label is filled from the server's topics, so waiting on its text makes sure the
        // topics are in before the banner and grid are read.
        HomeStandIn.waitFor(() -> "党建".equals(subject.getText().toString()));
        assertEquals("党建云", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // Layout comes after the topics load, so the banner and grid are measured with their
        // content.
        HomeStandIn.layout(main);
        ADBannerView banner = main.findViewById(R.id.view_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        RecyclerView grid = main.findViewById(R.id.rv_content);
        // two groups of 4 and 5 contents with one blank header between them
        assertEquals(10, grid.getAdapter().getItemCount());

        subject.performClick();
        // findViewById returns null until the click has shown the picker, so the test waits for
        // the list to exist.
        HomeStandIn.waitFor(() -> main.findViewById(R.id.rv_subject_list) != null);
        RecyclerView picker = main.findViewById(R.id.rv_subject_list);
        // Laid out again so that the picker's rows get view holders and can be clicked.
        HomeStandIn.layout(main);
        // Row 1 is the second topic; picking it must turn the pager to page 1 and relabel the
        // subject.
        picker.findViewHolderForAdapterPosition(1).itemView.performClick();
        ViewPager pager = main.findViewById(R.id.vp_home);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("学习", subject.getText().toString());

        // turned, the tab comes back on the chosen topic
        TabMainActivity turned = screen.recreate().get();
        // The recreated activity is a new instance, so its views are looked up again and the label
        // is waited on from the start.
        TextView turnedSubject = turned.findViewById(R.id.tv_subject);
        HomeStandIn.waitFor(() -> "学习".equals(turnedSubject.getText().toString()));
        assertEquals(1, ((ViewPager) turned.findViewById(R.id.vp_home)).getCurrentItem());
    }
}
