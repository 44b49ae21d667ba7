/*
 * Opens a meeting record by lesson id and record id and waits for its reading timer to show. It
 * then taps collect and confirms through the user API that the record's content id is among the
 * collections.
 */
package cn.ixbetec.party.ui.branch;

import cn.ixbetec.party.ui.home.HomeStandIn;
import android.content.Intent;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.branch.activities.MeetingRecordDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * A meeting record is read (its reading time starts) and collected.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRecordDetailsActivityTest {

    @Test
    public void recordIsReadAndCollected() throws Exception {
        // The account is set before the activity is built, because its loads start during setup.
        HomeStandIn.signIn("13800000002");
        MeetingRecordDetailsActivity record = Robolectric.buildActivity(MeetingRecordDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeetingRecordDetailsActivity.class)
                        .putExtra("lessonId", 301L).putExtra("recordId", 501L)).setup().get();
        // The timer turns visible once the record has loaded and its reading time starts.
        HomeStandIn.waitFor(() -> record.findViewById(R.id.timer).getVisibility() == View.VISIBLE);

        View collect = record.findViewById(R.id.tv_collection);
        collect.performClick();
        // The selected state marks the collect request as done; the server is queried only after
        // that.
        HomeStandIn.waitFor(collect::isSelected);
        boolean listed = false;
        // Only the first 20 collections are scanned. listed uses |= so any match sets it and later
        // non-matches cannot clear it.
        for (ContentObj obj : new UserModel().fetchCollections(1, 20).toBlocking().first().getData().getData_list()) {
            listed |= obj.getContent_id() == 501;
        }
        assertTrue(listed);
    }
}
