/*
 * Launches LoginToReportActivity, long-presses the tv_site text and checks that the clipboard's
 * primary clip holds the same text.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import cn.ixbetec.party.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The report screen shows the address to report from, and a long press copies it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginToReportActivityTest {

    @Test
    public void longPressCopiesTheAddress() {
        LoginToReportActivity report = Robolectric.buildActivity(LoginToReportActivity.class).setup().get();
        TextView site = report.findViewById(R.id.tv_site);
        site.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) report.getSystemService(Context.CLIPBOARD_SERVICE);
        // Compares the first clip item with the view's own text, so the test holds for whatever
        // address the layout shows.
        assertEquals(site.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
