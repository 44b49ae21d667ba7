/*
 * Robolectric test of the settings screen: it clicks help, the agreement and about in turn and
 * reads each started intent off the activity's shadow, then builds AboutActivity from the about
 * intent and checks its version label.
 */
package cn.ixbetec.party.ui.mine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings open the help page, the user agreement and about; about shows the app's name and version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsLeadToHelpAgreementAndAbout() {
        // No server or sign-in is set up here; the screen is built on its own.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.ll_help).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        // Only the end of the URL is checked, so the test passes whatever host the help address
        // starts with.
        assertTrue(help.getStringExtra("url").endsWith("/app/APP-Help/html/help.html"));

        settings.findViewById(R.id.ll_clause).performClick();
        // getNextStartedActivity removes each intent it reads, so each click's intent is the next
        // one in turn.
        assertEquals("用户协议", shadowOf(settings).getNextStartedActivity().getStringExtra("title"));

        settings.findViewById(R.id.ll_about).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("版本 1.0", ((TextView) aboutScreen.findViewById(R.id.tv_version)).getText().toString());
    }
}
