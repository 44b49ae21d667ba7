/*
 * Drives LoginActivity under Robolectric against the server from StandIn.start(), checking both
 * ways to log in. Each test builds the activity, fills the phone and password fields, and clicks
 * the login button. It then polls with StandIn.until until a dialog fragment appears or the
 * application's shadow records a started activity. After a login the test checks the intent's
 * target class and the values saved in FastData.
 */
package cn.ixbetec.party.ui.user.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.party.R;
import cn.ixbetec.party.StandIn;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/**
 * An empty phone is refused, a wrong password shows the tips dialog, a right one (+86, or +60 without the mainland
 * number check) opens the tabs; an SMS code is sent, counted down and logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StandInServer server;
    /**
     * The application's shadow queues every started activity. peekNextStartedActivity only looks
     * at the queue, while getNextStartedActivity takes the intent off it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Runs before every test, so each test talks to a started server and begins after a
        // FastData.dropOut() call.
        server = StandIn.start();
        FastData.dropOut();
    }

    @Test
    public void logsInByPassword() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        // The empty-phone check must fire before any request and show only this toast.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        type(login, "13800000001", "000000");
        // A wrong password ("000000") must add the fragment tagged TipsDialogFragment.
        StandIn.until("the tips dialog", () -> login.getSupportFragmentManager().findFragmentByTag("TipsDialogFragment") != null);
        // peek rather than get leaves the queue as it is; null here shows that the wrong password
        // started nothing.
        assertNull(shadowOf(app).peekNextStartedActivity());

        type(login, "13800000001", "123456");
        StandIn.until("the tabs", () -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity takes this intent off the queue, so the wait for the +60 login
        // further down cannot pass on this start.
        assertEquals(TabMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1001, FastData.getUserId());
        // the book SDK works for the user logged in
        assertTrue(TFOFastData.getString(TFOFastData.KEY_APP_INFO_USER, "").contains("\"user_id\":\"1001\""));

        // +60: a Malaysian number, password only.
        LoginActivity abroad = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicking the spinner opens a list popup; position 1 is the second country entry, which
        // must then read "马来西亚 +60".
        abroad.findViewById(R.id.spinner).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        assertEquals("马来西亚 +60", ((TextView) abroad.findViewById(R.id.spinner)).getText().toString());
        // "0123456789" is not a mainland number, so the login passing here shows that the +60 path
        // skips that check.
        type(abroad, "0123456789", "123456");
        StandIn.until("the tabs", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(TabMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The user id is now 1004, so this login replaced the 1001 saved by the first one.
        assertEquals(1004, FastData.getUserId());
    }

    @Test
    public void logsInBySmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the form to code login; from here et_password takes the SMS code (see the
        // setText further down).
        login.findViewById(R.id.tv_dynamic_login).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000003");
        TextView getCode = login.findViewById(R.id.tv_get_verification_code);
        getCode.performClick();
        // Waits until the server holds a code for this phone, which the test reads back instead of
        // receiving an SMS.
        StandIn.until("the code is sent", () -> server.smsCode("13800000003") != null);
        StandIn.until("the countdown", () -> getCode.getText().toString().endsWith("s"));
        // The first text ending in "s" must be exactly "59s", so the countdown starts at 59
        // seconds.
        assertEquals("59s", getCode.getText().toString());

        ((EditText) login.findViewById(R.id.et_password)).setText(server.smsCode("13800000003"));
        login.findViewById(R.id.btn_login).performClick();
        StandIn.until("the tabs", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(TabMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(FastData.getToken());
    }

    /**
     * Fills both fields and clicks login in that order, so the click always sees the new phone and
     * password.
     */
    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }
}
