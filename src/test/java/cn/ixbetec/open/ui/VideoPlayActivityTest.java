/*
 * Loads book 603, moves to its second page, and plays a voice element in place there. It then
 * clicks a video element, builds the player activity from the intent that click produced, and
 * waits until the player hides its thumbnail. ShadowMediaPlayer needs a duration registered for
 * each URL before anything prepares it, so the media info is registered before the activity is
 * built.
 */
package cn.ixbetec.open.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calvafen.player.VideoPlayerView;
import cn.ixbetec.open.OpenTestSupport;
import cn.ixbetec.open.R;
import cn.ixbetec.open.ui.preview.MediaPlayerController;
import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.open.view.VoicePlayView;
import cn.ixbetec.standin.StandInServer;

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
 * On a shown page, a voice element plays in place and a video element opens the player, which
 * plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void voiceAndVideoPlay() throws Exception {
        StandInServer server = OpenTestSupport.startServer();
        String voice = server.baseUrl() + "/files/voice.mp3";
        String video = server.baseUrl() + "/files/video.mp4";
        // A duration of 45000 ms for the voice URL is what the voice view shows as 时长：45秒 below,
        // and the video is given 60000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(45000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PODActivity activity = Robolectric.buildActivity(PODActivity.class,
                new Intent().putExtra("book_id", "603").putExtra("book_type", 2)).setup().get();
        BookPodView podView = activity.findViewById(R.id.book_pod_view);
        // Book 603 has two pages, and the second one, at index 1, holds the media elements.
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 2);
        podView.setCurrentIndex(1);
        // That page's content view is expected to have five children, because the voice and video
        // elements are found at children 3 and 4.
        OpenTestSupport.waitFor(() -> podView.getCurFragment().getPageView() != null
                && podView.getCurFragment().getPageView().getContentView().getChildCount() == 5);
        ViewGroup page = podView.getCurFragment().getPageView().getContentView();

        // Child 3 is a container whose first child is the voice view.
        VoicePlayView voiceView = (VoicePlayView) ((ViewGroup) page.getChildAt(3)).getChildAt(0);
        voiceView.findViewById(R.id.iv_icon).performClick();
        // The playing state is read from the MediaPlayerController singleton, not from the view.
        OpenTestSupport.waitFor(() -> MediaPlayerController.getInstance().isPlaying());
        assertTrue(MediaPlayerController.getInstance().isPlaying());
        assertEquals("时长：45秒", ((TextView) voiceView.findViewById(R.id.tv_duration)).getText().toString());

        // Clicking the video element starts VideoPlayActivity instead of playing in place, and the
        // started intent is taken from the shadow to build that activity as the system would.
        page.getChildAt(4).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), open.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        VideoPlayerView videoView = player.findViewById(R.id.video_player_view);
        // The thumbnail turning GONE is taken here as the sign that the player has begun playing.
        OpenTestSupport.waitFor(() -> videoView.getVideoThumbView().getVisibility() == View.GONE);
        assertEquals(View.GONE, videoView.getVideoThumbView().getVisibility());
    }
}
