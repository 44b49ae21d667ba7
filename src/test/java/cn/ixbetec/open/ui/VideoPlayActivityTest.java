package cn.ixbetec.open.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calvafen.player.VideoPlayerView;
import cn.ixbetec.open.OpenTestSupport;
import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.preview.MediaPlayerController;
import cn.ixbetec.open.util.JsonUtils;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.open.view.VoicePlayView;
import cn.ixbetec.standin.StandInServer;

import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T7: on a shown page, a voice element plays in place and a video element opens the player, which
 * plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void voiceAndVideoPlay() throws Exception {
        StandInServer server = OpenTestSupport.startServer();
        String voice = server.baseUrl() + "/files/voice.mp3";
        String video = server.baseUrl() + "/files/video.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(45000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        addMediaElements("603", voice, video);
        PODActivity activity = Robolectric.buildActivity(PODActivity.class,
                new Intent().putExtra("book_id", "603").putExtra("book_type", 2)).setup().get();
        BookPodView podView = activity.findViewById(R.id.book_pod_view);
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 2);
        podView.setCurrentIndex(1);
        OpenTestSupport.waitFor(() -> podView.getCurFragment().getPageView() != null
                && podView.getCurFragment().getPageView().getContentView().getChildCount() == 5);
        ViewGroup page = podView.getCurFragment().getPageView().getContentView();

        VoicePlayView voiceView = (VoicePlayView) ((ViewGroup) page.getChildAt(3)).getChildAt(0);
        voiceView.findViewById(R.id.iv_icon).performClick();
        OpenTestSupport.waitFor(() -> MediaPlayerController.getInstance().isPlaying());
        assertTrue(MediaPlayerController.getInstance().isPlaying());
        assertEquals("时长：45秒", ((TextView) voiceView.findViewById(R.id.tv_duration)).getText().toString());

        page.getChildAt(4).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), open.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        VideoPlayerView videoView = player.findViewById(R.id.video_player_view);
        OpenTestSupport.waitFor(() -> videoView.getVideoThumbView().getVisibility() == View.GONE);
        assertEquals(View.GONE, videoView.getVideoThumbView().getVisibility());
    }

    /**
     * A voice and a video element put on the book's second page, saved through the SDK.
     */
    private static void addMediaElements(String bookId, String voice, String video) {
        TFOBookModel book = TFOpenDataProvider.get().getBook(bookId, 2, true).toBlocking().first().getData();
        JsonObject page = JsonUtils.gson.toJsonTree(book.getContentList().get(1)).getAsJsonObject();
        page.getAsJsonArray("element_list").add(element(3, voice, 780, null));
        page.getAsJsonArray("element_list").add(element(4, video, 40, server(voice) + "/img/p6031.png"));
        TFOpenDataProvider.get().editPodV2(bookId, Collections.singletonList(
                JsonUtils.fromJson(page.toString(), TFOBookContentModel.class)), null, null).toBlocking().first();
    }

    private static String server(String url) {
        return url.substring(0, url.indexOf("/files/"));
    }

    private static JsonObject element(int type, String content, int top, String picture) {
        JsonObject element = new JsonObject();
        element.addProperty("element_id", System.nanoTime());
        element.addProperty("element_type", type);
        element.addProperty("element_content", content);
        element.addProperty("element_left", 40);
        element.addProperty("element_top", top);
        element.addProperty("element_width", 520);
        element.addProperty("element_height", 100);
        element.addProperty("element_depth", 2);
        if (picture != null) {
            JsonObject image = new JsonObject();
            image.addProperty("image_url", picture);
            image.addProperty("image_width", 400);
            image.addProperty("image_height", 300);
            element.add("image_content_expand", image);
        }
        return element;
    }
}
