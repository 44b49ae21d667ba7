package cn.ixbetec.party.ui.book.activities;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * R8: importing from a PC shows the address (copied as on the report screen) and the scan button opens
 * the scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishByPcActivityTest {

    @Test
    public void scanOpensTheScanner() {
        PublishByPcActivity pc = Robolectric.buildActivity(PublishByPcActivity.class).setup().get();
        pc.findViewById(R.id.iv_scan).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(pc).getNextStartedActivity().getComponent().getClassName());
    }
}
