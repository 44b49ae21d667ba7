/*
 * Checks how ContentModel.openContent routes a content to a screen. A table of content_type, url
 * and appendix values is run through openContent on one bare host activity. Each row's started
 * intent must name the expected activity class.
 */
package cn.ixbetec.party.support.api.models;

import android.app.Activity;

import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.activities.ContentListActivity;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.branch.activities.BranchContactsActivity;
import cn.ixbetec.party.ui.branch.activities.BranchEventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.ChosenBookActivity;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.EventListActivity;
import cn.ixbetec.party.ui.branch.activities.EventTimeDetailActivity;
import cn.ixbetec.party.ui.branch.activities.MeetingRecordDetailsActivity;
import cn.ixbetec.party.ui.home.activities.PresenceShowActivity;
import cn.ixbetec.party.ui.home.activities.SpecialHomeActivity;
import cn.ixbetec.party.ui.mine.activities.StudyRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A content opens the screen of its content_type (and, for 3 and 5, of its appendix flag or address).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentModelTest {

    @Test
    public void openContentRoutesEachTypeToItsScreen() {
        // A plain activity set up as host, so that Robolectric's shadow records each activity it
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds content_type, content_url, content_appendix and the expected screen. Type
        // 3 goes to EventDetailActivity when the appendix is 1 and to WebViewActivity when it is
        // 0. Type 5 is chosen by its path, for example "/books" to ChosenBookActivity.
        Object[][] routes = {
                {1, "", 0, ContentListActivity.class},
                {2, "http://page.example/a", 0, WebViewActivity.class},
                {3, "", 1, EventDetailActivity.class},
                {3, "", 0, WebViewActivity.class},
                {4, "", 0, EventTimeDetailActivity.class},
                {5, "/activities", 0, EventListActivity.class},
                {5, "/books", 0, ChosenBookActivity.class},
                {5, "/showtime", 0, PresenceShowActivity.class},
                {5, "/partybranch/members", 0, BranchContactsActivity.class},
                {5, "/rank", 0, StudyRankActivity.class},
                {7, "", 0, BranchEventDetailActivity.class},
                {8, "", 0, SpecialHomeActivity.class},
                {10, "", 0, MeetingRecordDetailsActivity.class}};
        for (Object[] route : routes) {
            ContentObj content = new ContentObj();
            // Id and title are the same for every row, so only type, url and appendix differ
            // between routes.
            content.setContent_id(1);
            content.setContent_title("标题");
            content.setContent_type((int) route[0]);
            content.setContent_url((String) route[1]);
            content.setContent_appendix((int) route[2]);
            ContentModel.openContent(host, content);
            // getNextStartedActivity takes the intent off the shadow's queue, so each row reads
            // the start of its own call. The message shows the type and url of a failing row.
            assertEquals(route[0] + " " + route[1], ((Class<?>) route[3]).getName(),
                    shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
