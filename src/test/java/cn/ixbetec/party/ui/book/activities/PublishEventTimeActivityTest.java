package cn.ixbetec.party.ui.book.activities;

import android.content.Intent;
import android.widget.EditText;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.BooksTestSupport;
import cn.ixbetec.party.ui.views.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * B6: a time published from the phone is listed under its event; a scanned code logs the PC in.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishEventTimeActivityTest {

    private ContentObj event;

    @Before
    public void setUp() throws Exception {
        BooksTestSupport.startServer();
        event = new ContentObj();
        event.setContent_id(880001);
        event.setContent_title("主题党日");
    }

    @Test
    public void publishedTimeIsListedUnderItsEvent() throws Exception {
        PublishEventTimeActivity activity = Robolectric.buildActivity(PublishEventTimeActivity.class,
                new Intent().putExtra("content", event)).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText("植树");
        ((EditText) activity.findViewById(R.id.et_content)).setText("今天支部一起植树");
        activity.findViewById(R.id.tv_publish).performClick();
        BooksTestSupport.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("植树", ApiClientHolder.getInstance().getApiService()
                .fetchTimes("880001", 1, 10).toBlocking().first().getData().getData_list().get(0).getContent_title());
    }

    @Test
    public void emptyTimeIsRefused() {
        PublishEventTimeActivity activity = Robolectric.buildActivity(PublishEventTimeActivity.class,
                new Intent().putExtra("content", event)).setup().get();
        activity.findViewById(R.id.tv_publish).performClick();
        assertEquals("请填写标题和内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedCodeLogsThePcIn() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("content", event)).setup().get();
        activity.handleDecode("pc-login-code");
        BooksTestSupport.waitFor(activity::isFinishing);
        assertEquals("电脑端登录成功", ShadowToast.getTextOfLatestToast());
    }
}
