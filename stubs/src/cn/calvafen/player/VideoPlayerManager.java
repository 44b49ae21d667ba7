// Part of a small stand-in for the cn.calvafen.player video player, written from its callers: the one player of the app, an Android MediaPlayer, and the VideoPlayerView it plays in.
package cn.calvafen.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public final class VideoPlayerManager {

    private static VideoPlayerManager instance;

    private final PlayerConfig config;
    private MediaPlayer player;
    private VideoPlayerView view;
    private boolean prepared;
    /** Set by pause(): the video waits for resume() instead of playing. */
    private boolean held;

    private VideoPlayerManager(PlayerConfig config) {
        this.config = config;
    }

    public static void init(PlayerConfig config) {
        instance = new VideoPlayerManager(config);
    }

    public static VideoPlayerManager getInstance() {
        return instance;
    }

    /** Plays url in target; if target already has the player, it just goes on playing. */
    void play(VideoPlayerView target, String url) {
        if (target == view && player != null) {
            if (prepared && !player.isPlaying()) start();
            return;
        }
        release();
        view = target;
        held = false;
        player = config.playerFactory.create();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (!held) start();
        });
        player.setOnCompletionListener(mp -> view.showCompleted());
        player.setOnErrorListener((mp, what, extra) -> {
            fail();
            return true;
        });
        try {
            player.setDataSource(config.cacheEnabled && config.cacheProxy != null ? config.cacheProxy.getProxyUrl(url) : url);
            player.setDisplay(target.getSurfaceHolder());
            player.prepareAsync();
            target.showLoading();
        } catch (Exception e) {
            fail();
        }
    }

    /** Plays or pauses the video of target at the user's tap. */
    void toggle(VideoPlayerView target, String url) {
        if (target != view || player == null) {
            play(target, url);
        } else if (prepared && player.isPlaying()) {
            player.pause();
            view.showPaused();
        } else if (prepared) {
            start();
        }
    }

    void setSurface(VideoPlayerView target, SurfaceHolder holder) {
        if (target == view && player != null) player.setDisplay(holder);
    }

    void seekTo(VideoPlayerView target, float fraction) {
        if (target == view && prepared) player.seekTo((int) (fraction * player.getDuration()));
    }

    /** {position, duration} in ms of target's video; zeros when it is not playing. */
    int[] progress(VideoPlayerView target) {
        if (target != view || !prepared) return new int[]{0, 0};
        return new int[]{player.getCurrentPosition(), player.getDuration()};
    }

    /** Goes on with a video that pause() stopped. */
    public void resume() {
        if (player == null || !held) return;
        held = false;
        if (prepared) start();
    }

    /** Stops the video for now; resume() goes on with it. */
    public void pause() {
        if (player == null) return;
        if (!prepared) {
            held = true;
        } else if (player.isPlaying()) {
            held = true;
            player.pause();
            view.showPaused();
        }
    }

    /** Lets the player go; its view shows its thumbnail again. */
    public void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
        held = false;
        if (view != null) view.showIdle();
        view = null;
    }

    private void start() {
        player.start();
        view.showPlaying();
    }

    private void fail() {
        VideoPlayerView failed = view;
        release();
        if (failed != null) failed.showError();
    }
}
