package cn.ixbetec.party.ui.mine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.StandIn;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.ui.activities.WebActivity;
import cn.ixbetec.standin.StandInServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's messages are listed; opening one marks it read on the server and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    /**
     * Kept from start() so that status() can build its request URL from the server's base address.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // @Before runs ahead of every test, so each one starts with the server up and a user
        // logged in.
        server = StandIn.start();
        StandIn.login("13800000001", "123456");
    }

    @Test
    public void listsMessagesAndMarksThemRead() throws Exception {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // Two waits: first the adapter's count, then the first row's view holder, which exists
        // only once the rows are laid out.
        StandIn.until("the messages", () -> list.getAdapter().getItemCount() == 2);
        StandIn.until("the rows", () -> list.findViewHolderForAdapterPosition(0) != null);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("会议提醒", title.getText().toString());
        // Before the click the server holds message 901 with status 0; the click must turn it to
        // 1.
        assertEquals(0, status(901));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The read mark reaches the server after the click returns, so the test polls status()
        // until it reads 1.
        StandIn.until("message 901 read", () -> status(901) == 1);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("会议提醒", shown.getStringExtra("title"));
        assertTrue(shown.getStringExtra("content").contains("支部党员大会将于周五召开"));
    }

    /** A message's read status as the server keeps it. */
    private int status(long id) {
        try {
            // A GET of the message list with the token header; the body is parsed as JSON and
            // searched under data.data_list by message_id.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/ccp/messages").openConnection();
            c.setRequestProperty("token", FastData.getToken());
            JsonObject answer = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
            for (JsonElement m : answer.getAsJsonObject("data").getAsJsonArray("data_list")) {
                if (m.getAsJsonObject().get("message_id").getAsLong() == id) {
                    return m.getAsJsonObject().get("message_status").getAsInt();
                }
            }
            // -1 stands for an id missing from the list and matches neither 0 nor 1, so a missing
            // message fails both checks.
            return -1;
        } catch (Exception e) {
            // Any I/O or parsing error becomes an AssertionError, so status() declares no checked
            // exception and can be called from the lambdas above.
            throw new AssertionError(e);
        }
    }
}
