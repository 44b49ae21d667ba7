/*
 * Tests WebViewActivity with articles fetched as ContentObj and passed in the intent with an empty
 * URL. The reading-time tests make the window visible, advance the main looper's clock and poll
 * the server's read_time until it grows. Another test passes an id the server lacks to show that
 * the timer still appears. The remaining tests wait for contentHtml before pressing play and
 * checking the text-to-speech output, toggle collection and look it up in the user's collections,
 * and share through share_to_wx, checking the recorded URL and that the page is served.
 */
package cn.ixbetec.party.ui.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.home.HomeStandIn;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The article screen: reading time goes to the server, the article is read aloud, collecting and uncollecting
 * show in my collections, and the article is uploaded as a page and shared.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static ContentObj content(long id) {
        return new ContentModel().fetchContentDetail(id, 1).toBlocking().first().getData();
    }

    /**
     * Returns the set-up controller rather than the activity, so callers take the instance with
     * get.
     */
    private static ActivityController<WebViewActivity> open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webview_url", "").putExtra("webview_title", "文章")
                .putExtra("webview_content", content(id)).putExtra("isShowShare", true);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    @Test
    public void readingTimeIsReportedEveryMinute() throws Exception {
        HomeStandIn.signIn("13800000002");
        // Reads the server's read_time before opening, as the baseline the later polls compare
        // against.
        long before = content(102).getRead_time();
        WebViewActivity article = open(102).get();
        HomeStandIn.waitFor(() -> article.findViewById(R.id.timer).getVisibility() == View.VISIBLE);
        // the window is shown to the reader (Robolectric leaves that out), so the reading clock runs; the first
        // minute's report counts, and so does the next one of the same reading
        article.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // Advancing the looper clock by 61 seconds, just past one minute, lets the first minute's
        // report fire; the poll then waits for the server to count it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        HomeStandIn.waitFor(() -> content(102).getRead_time() > before);
        long first = content(102).getRead_time();
        // Another 60 seconds brings the second minute's report, so read_time must rise above the
        // value recorded after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        HomeStandIn.waitFor(() -> content(102).getRead_time() > first);
    }

    @Test
    public void anArticleTheServerNoLongerHasIsStillTimed() throws Exception {
        HomeStandIn.signIn("13800000002");
        ContentObj gone = content(102);
        // Only the local copy's id changes to 9999, so the intent carries an otherwise complete
        // article that the server does not know.
        gone.setContent_id(9999);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("webview_url", "").putExtra("webview_title", "文章").putExtra("webview_content", gone);
        WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        HomeStandIn.waitFor(() -> article.findViewById(R.id.timer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theArticleIsReadAloud() throws Exception {
        HomeStandIn.signIn("13800000002");
        WebViewActivity article = open(101).get();
        View play = article.findViewById(R.id.tv_play);
        HomeStandIn.waitFor(() -> article.contentHtml != null); // the article has come (the foot bar shows before it)
        play.performClick();
        // Play is selected immediately on click, before any speech is produced.
        assertTrue(play.isSelected());
        // Speech arrives asynchronously, so the poll needs both a TextToSpeech instance and a
        // spoken text before asserting.
        HomeStandIn.waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText() != null);
        // Checks only that the spoken text contains the phrase, not that the two are equal.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().contains("认真学习党章党规"));
    }

    @Test
    public void collectAndUncollect() throws Exception {
        HomeStandIn.signIn("13800000003");
        WebViewActivity article = open(103).get();
        View collect = article.findViewById(R.id.tv_collection);
        // Article 103 starts uncollected for this user; each toggle is polled on the button, then
        // confirmed against the server's collection list.
        assertFalse(collect.isSelected());
        collect.performClick();
        HomeStandIn.waitFor(collect::isSelected);
        assertTrue(collected(103));
        collect.performClick();
        HomeStandIn.waitFor(() -> !collect.isSelected());
        assertFalse(collected(103));
    }

    /**
     * Blocks on the collections request with arguments 1 and 50 and scans the returned list for
     * the id.
     */
    private static boolean collected(long id) {
        for (ContentObj c : new UserModel().fetchCollections(1, 50).toBlocking().first().getData().getData_list()) {
            if (c.getContent_id() == id) return true;
        }
        return false;
    }

    @Test
    public void theArticleIsSharedAsAnUploadedPage() throws Exception {
        String server = HomeStandIn.signIn("13800000002");
        WebViewActivity article = open(102).get();
        HomeStandIn.waitFor(() -> article.contentHtml != null); // the article has come (the foot bar shows before it)
        // Records how many shares the static list already holds, so the new entry is read at that
        // index whatever earlier tests added.
        int shared = OnekeyShare.SHARED.size();
        article.findViewById(R.id.tv_share).performClick();
        HomeStandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_to_wx) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_wx).performClick();
        // The count rises by one right after the click, with no polling.
        assertEquals(shared + 1, OnekeyShare.SHARED.size());
        // The shared URL must point at html/102.html with a query; the request below checks that
        // the server serves that page.
        assertTrue(((String) OnekeyShare.SHARED.get(shared).get("url")).startsWith("http://img1.example/html/102.html?"));
        HttpURLConnection page = (HttpURLConnection) new URL(server + "/html/102.html").openConnection();
        assertEquals(200, page.getResponseCode());
    }
}
