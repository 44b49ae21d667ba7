/*
 * Fetches an event's content synchronously from ContentModel and passes it to EventDetailActivity
 * as the content extra. It then checks the single comment listed and the action bar title.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.ui.home.HomeStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * An event's detail screen shows the event and lists the comments on it from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {

    @Test
    public void listsTheComments() throws Exception {
        HomeStandIn.signIn("13800000002");
        // The detail for content 201, with second argument 1, is taken from the first emission of
        // a blocking call, so the activity starts with server data in its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)
                .putExtra("content", new ContentModel().fetchContentDetail(201, 1).toBlocking().first().getData());
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        // rv_content is looked up inside fl_comment, so the list found is the one under that
        // container.
        RecyclerView comments = detail.findViewById(R.id.fl_comment).findViewById(R.id.rv_content);
        HomeStandIn.waitFor(() -> comments.getAdapter() != null);
        // Forces layout, because a view holder is null until the list is laid out.
        HomeStandIn.layout(detail);
        // The server holds exactly one comment on this event.
        assertEquals(1, comments.getAdapter().getItemCount());
        TextView text = comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        assertEquals("很有意义的活动！", text.getText().toString());
        // The action bar title comes from the event content passed in.
        assertEquals("重温入党誓词", detail.getSupportActionBar().getTitle().toString());
    }
}
