/*
 * Drives ContentListActivity under Robolectric with a signed-in user. Each test fetches a
 * ContentObj by id, puts it in the launch intent with a list type, and waits until the
 * RecyclerView adapter holds the expected number of rows. The first test reloads through loadData
 * and waits for the adapter's onChanged, lays the screen out so row views exist, and clicks the
 * first row. The second opens a type 2 list and fires the pull-up listener to show the row count
 * stays the same.
 */
package cn.ixbetec.party.ui.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.ptr.IPTRRecyclerListener;
import cn.ixbetec.party.ui.home.HomeStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A content list shows the server's page, a pull-down reloads it in place, and a row opens its content;
 * the "more" page (type 2) lists the same way, all at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentListActivityTest {

    /**
     * Loads content detail synchronously by blocking on the first emission of the request and
     * unwrapping its data.
     */
    private static ContentObj content(long id) {
        return new ContentModel().fetchContentDetail(id, 1).toBlocking().first().getData();
    }

    @Test
    public void listsRefreshesAndOpensARow() throws Exception {
        HomeStandIn.signIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentListActivity.class)
                .putExtra("content", content(110)).putExtra("type", 1);
        ContentListActivity list = Robolectric.buildActivity(ContentListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        // The load is asynchronous, so the test polls until the adapter exists and holds three
        // rows; reading the count straight after setup could see none.
        HomeStandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);

        // A one-element array lets the anonymous observer set a flag that the test then reads,
        // since captured locals must be effectively final.
        boolean[] reloaded = {false};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        list.loadData(); // what a pull-down does
        HomeStandIn.waitFor(() -> reloaded[0]);
        // Lays out the screen so that findViewHolderForAdapterPosition below finds a bound holder
        // for position 0.
        HomeStandIn.layout(list);
        assertEquals(3, rows.getAdapter().getItemCount());

        // The row at position 0 must carry content id 101, which the started WebViewActivity
        // receives under the webview_content extra.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, ((ContentObj) opened.getSerializableExtra("webview_content")).getContent_id());
    }

    @Test
    public void morePageListsTheTopicsContents() throws Exception {
        HomeStandIn.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentListActivity.class)
                .putExtra("content", content(111)).putExtra("type", 2).putExtra("isNotice", true);
        ContentListActivity list = Robolectric.buildActivity(ContentListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        HomeStandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // the feed came whole, so a pull-up asks for nothing more
        ((IPTRRecyclerListener) ReflectionHelpers.getField(list, "ptrListener")).onTFPullUpToRefresh(null);
        // Sleeping and then idling the main looper gives any page request time to answer and post
        // its result before the count is checked; added rows would push the count above 2.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
