/*
 * Drives the start screen under Robolectric through its outcomes, checking which activity it
 * starts next and what it leaves in the shared static UrlConstants.CCP_BASE_URL. A fresh server
 * comes from StandIn.start before each test, and stored login state is set through
 * FastData.dropOut and StandIn.login between runs. The second test restores the static URL and
 * rebuilds the API client in finally, since both outlive the test.
 */
package cn.ixbetec.party.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.ixbetec.party.StandIn;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.constants.UrlConstants;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.user.activities.LoginActivity;
import cn.ixbetec.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After its two seconds the start screen goes to login when no login is stored, and with a stored login takes the
 * server's domain and opens the main tabs, or keeps its base URL and opens them when the domain can't be fetched;
 * left before then, it opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Its baseUrl is what routesToLoginOrToTheTabs expects the domain fetch to write into
        // CCP_BASE_URL.
        server = StandIn.start();
    }

    @Test
    public void routesToLoginOrToTheTabs() throws Exception {
        FastData.dropOut();
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy(); // left at once
        // Waiting past the two-second delay and then idling the main looper runs any queued task,
        // so the null below shows the destroyed activity started nothing.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());

        Robolectric.buildActivity(SplashActivity.class).setup();
        StandIn.until("the splash moves on", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        StandIn.login("13800000002", "123456");
        // Set to an unrelated value first, so the final assertion proves the URL was replaced and
        // not merely left as it was.
        UrlConstants.CCP_BASE_URL = "http://www.party-portal.example/ccp/";
        Robolectric.buildActivity(SplashActivity.class).setup();
        StandIn.until("the splash moves on", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(TabMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.baseUrl() + "/ccp/", UrlConstants.CCP_BASE_URL);
    }

    @Test
    public void aFailedDomainFetchStillOpensTheTabs() throws Exception {
        StandIn.login("13800000002", "123456");
        String base = UrlConstants.CCP_BASE_URL;
        UrlConstants.CCP_BASE_URL = "http://www.party-portal.example/gone/"; // the server answers 404 here
        // Rebuilt so the client picks up the changed base URL; done again in finally after
        // restoring it.
        ApiClientHolder.refresh();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            StandIn.until("the splash moves on", () -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(TabMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals("http://www.party-portal.example/gone/", UrlConstants.CCP_BASE_URL);
        } finally {
            UrlConstants.CCP_BASE_URL = base;
            ApiClientHolder.refresh();
        }
    }
}
