/*
 * Launches TabMainActivity with the server started and a user logged in. The test clicks each of
 * the four tabs in turn and checks three things: a fragment is tagged with the tab's index, the
 * tab is selected, and the fl_toorbar container is visible on the third tab alone. It then opens
 * settings from the last tab, goes back to the second tab to check its title, and calls clickExit.
 * That call must start LoginActivity, bring the stored user id to 0 and leave the activity
 * finishing.
 */
package cn.ixbetec.party.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.StandIn;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.mine.activities.SettingActivity;
import cn.ixbetec.party.ui.user.activities.LoginActivity;
import cn.ixbetec.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The four tabs each show their page and title (the books tab its own toolbar, the mine tab its settings button);
 * log out ends the login on the server and here, and goes to login.
 */
@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Runs before each test: the server starts first, then the login runs against it.
        server = StandIn.start();
        StandIn.login("13800000001", "123456");
    }

    @Test
    public void switchesTabsAndLogsOut() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.tv_title);
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idles the main looper so that the fragment transaction from the click has run before
            // the lookup by tag.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(i)));
            assertTrue(main.findViewById(tabs[i]).isSelected());
            // Index 2, the third tab, is the one tab where fl_toorbar must be visible.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, main.findViewById(R.id.fl_toorbar).getVisibility());
        }
        // After the loop the fourth tab is current, so the title and the settings button belong to
        // it.
        assertEquals("我的", title.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_setting).getVisibility());
        main.findViewById(R.id.iv_setting).performClick();
        // The next started activity is read from the application's shadow.
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tab2).performClick();
        assertEquals("组织", title.getText().toString());

        main.clickExit(null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Polls until FastData's user id reaches 0, because clearing the login can finish after
        // clickExit returns.
        StandIn.until("the login dropped", () -> FastData.getUserId() == 0);
        assertTrue(main.isFinishing());
    }
}
