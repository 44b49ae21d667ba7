/*
 * Publishes to an event in two ways. choose taps the publish menu action, waits for the dialog
 * tagged publish and clicks the option view by id. The phone path first checks the empty-form
 * toast, then publishes. It then checks the server's first time and the event's list after a pause
 * and resume. The PC path checks the shown address, opens the scanner and feeds it a code
 * directly, then checks the login toast.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.home.adapters.ContentListAdapter;
import cn.ixbetec.party.ui.book.activities.PublishByPcActivity;
import cn.ixbetec.party.ui.book.activities.PublishEventTimeActivity;
import cn.ixbetec.party.ui.home.HomeStandIn;
import cn.ixbetec.party.ui.views.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static cn.ixbetec.party.ui.BooksTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing from an event (活动及场次): its 发布 action offers 手机发布, and the time published stands in the event's
 * list and on the server; and 从电脑导入, with the address to copy and the scanner that logs the PC in.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTimeDetailActivityTest {

    /**
     * Returns the option view that was clicked; the dialog is polled for by tag after the menu
     * click.
     */
    private static TextView choose(EventTimeDetailActivity event, int option) {
        shadowOf(event).clickMenuItem(R.id.action_publish);
        HomeStandIn.waitFor(() -> event.getSupportFragmentManager().findFragmentByTag("publish") != null);
        DialogFragment dialog = (DialogFragment) event.getSupportFragmentManager().findFragmentByTag("publish");
        TextView view = dialog.getView().findViewById(option);
        view.performClick();
        return view;
    }

    @Test
    public void aTimeIsPublishedFromThePhoneOrImportedFromAPc() throws Exception {
        HomeStandIn.signIn("13800000001");
        // Content 401, with second argument 4, is fetched synchronously and handed over as the
        // content extra; the same id 401 is used later to query the event's times.
        ContentObj content = new ContentModel().fetchContentDetail(401, 4).toBlocking().first().getData();
        // The controller is kept so that the activity's lifecycle can be driven later.
        ActivityController<EventTimeDetailActivity> controller = Robolectric.buildActivity(EventTimeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventTimeDetailActivity.class).putExtra("content", content)).setup();
        EventTimeDetailActivity event = controller.get();

        choose(event, R.id.tv_phone_publish);
        PublishEventTimeActivity publish = next(event, PublishEventTimeActivity.class);
        // With the title and content empty, publishing only shows a toast and leaves the screen
        // open.
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请填写标题和内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_title)).setText("植树");
        ((EditText) publish.findViewById(R.id.et_content)).setText("今天支部一起植树");
        publish.findViewById(R.id.tv_publish).performClick();
        // The screen finishes once the publish succeeds, so the server query below runs after it.
        HomeStandIn.waitFor(publish::isFinishing);
        // Queries page 1 of the event's times with size 10; the just-published time is expected at
        // index 0.
        assertEquals("植树", ApiClientHolder.getInstance().getApiService()
                .fetchTimes("401", 1, 10).toBlocking().first().getData().getData_list().get(0).getContent_title());

        // Pausing and resuming makes the event screen reload its list, which is then polled for
        // the new title.
        controller.pause().resume();
        RecyclerView times = event.findViewById(R.id.fl_list).findViewById(R.id.rv_content);
        HomeStandIn.waitFor(() -> times.getAdapter() != null && ((ContentListAdapter) times.getAdapter()).getListData()
                .stream().anyMatch(time -> "植树".equals(time.getContent_title())));

        choose(event, R.id.tv_pc_publish);
        PublishByPcActivity pc = next(event, PublishByPcActivity.class);
        // Only the scheme prefix of the shown address is checked.
        assertTrue(((TextView) pc.findViewById(R.id.tv_site)).getText().toString().startsWith("http"));
        pc.findViewById(R.id.iv_scan).performClick();
        Intent scan = shadowOf(pc).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // handleDecode is called directly with a fixed code, with no camera involved.
        scanner.handleDecode("pc-login-code");
        // The scanner finishes after the login call, and the latest toast reports success.
        HomeStandIn.waitFor(scanner::isFinishing);
        assertEquals("电脑端登录成功", ShadowToast.getTextOfLatestToast());
    }
}
