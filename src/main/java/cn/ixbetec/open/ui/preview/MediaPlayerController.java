/*
 * Keeps one shared MediaPlayer that plays audio from a URL, shows its position on a SeekBar and
 * seeks when the bar moves. playUrl loads a new source with a blocking prepare(), and onPrepared
 * calls start(). start() begins a 100 ms polling subscription that pushes duration and position
 * into the bar through progress(). The bar's own change callback seeks the player, so bar updates
 * and seeks pass through the same fields. release() and stop() destroy the player and clear the
 * singleton, so the next getInstance() builds a new one.
 */
package cn.ixbetec.open.ui.preview;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.SeekBar;

import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class MediaPlayerController implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener {
    private MediaPlayer mediaPlayer;
    private SeekBar skbProgress;
    private String mCurrentUrl;
    private Subscription subscribe;
    /**
     * volatile so the double-checked null test in getInstance sees a fully built instance;
     * release() and stop() set it back to null.
     */
    private static volatile MediaPlayerController inst;
    /**
     * Set only by pause(); lets playUrl resume the paused track instead of reloading it, and is
     * cleared on completion or when a new URL is loaded.
     */
    private boolean isPause = false;
    private MediaPlayerListener listener;

    public static MediaPlayerController getInstance() {
        if (inst == null) {
            synchronized (MediaPlayerController.class) {
                if (inst == null) {
                    inst = new MediaPlayerController();
                }
            }
        }

        return inst;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * If construction throws, mediaPlayer may stay null; most methods check for null, but playUrl
     * does not.
     */
    private MediaPlayerController() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /******************定时器更新进度条******************/
    //更新进度条
    private void progress() {
        // Skipped while the user holds the bar, so a drag is not overwritten by the player
        // position.
        if (skbProgress != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (!skbProgress.isPressed()) {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                // The max is set again on each tick because the duration is unknown until a source
                // is prepared; progress is written only once the duration is positive.
                skbProgress.setMax(duration);
                if (duration > 0) {
                    skbProgress.setProgress(position);
                }
            }
        }

    }

    /**
     * Polls every 100 ms; each start() replaces the earlier subscription.
     */
    private void interval() {
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // The filters repeat progress()'s own checks, so ticks while paused, stopped or dragging
        // do nothing; the work runs on whatever schedulers ioTransformer supplies.
        subscribe = Observable.defer(() -> Observable.interval(100, TimeUnit.MILLISECONDS))
                .filter((t) -> skbProgress != null && mediaPlayer != null && mediaPlayer.isPlaying() && !skbProgress.isPressed())
                .filter((t) -> isPlaying())
                .compose(SchedulerTransformers.ioTransformer())
                .subscribe((t) -> progress(),(e) -> LogUtils.e(e));
    }

    //设置播放进度条
    public void setSeekBar(SeekBar skbProgress) {
        if (this.skbProgress != skbProgress) {
            this.skbProgress = skbProgress;
        }

        // The listener is registered on every call, even when the same bar is passed again.
        this.skbProgress.setOnSeekBarChangeListener(this);
    }

    //开始播放音频
    public void start() {
        // Calling start() while already playing is a no-op, so the listener's start(url) fires
        // only when playback actually begins.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            interval();
            if (getListener() != null) {
                getListener().start(mCurrentUrl);
            }
        }
    }

    //暂停播放音频
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            isPause = true;
            mediaPlayer.pause();
        }
        // onComplete is sent on every call, even when nothing was playing.
        if (getListener() != null) {
            getListener().onComplete();
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    //退出销毁音乐播放
    public void release() {
        // Unlike stop(), this also cancels the progress polling before the player is released.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }

        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        inst = null;
    }

    /**
     * Like release(), this clears the field and the singleton, so the next getInstance() builds a
     * fresh player.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        inst = null;
    }

    public void playUrl(String videoUrl, SeekBar seekBar) {
        setSeekBar(seekBar);
        playUrl(videoUrl);
    }

    //播放音频路径
    public void playUrl(String videoUrl) {
        // An empty or null URL plays nothing and reports completion at once.
        if (TextUtils.isEmpty(videoUrl)) {
            if (getListener() != null) {
                getListener().onComplete();
            }
            return;
        }
        // After a pause, the same URL resumes the paused track; another URL is loaded.
        if (isPause && videoUrl.equals(mCurrentUrl)) {
            isPause = false;
            start();
            return;
        }

        try {
            // The same URL while not paused only calls start(), which does nothing if the track is
            // already playing.
            if (videoUrl.equals(mCurrentUrl)) {
                start();
                return;
            }

            // The current URL is cleared before loading, so if reset, setDataSource or prepare
            // throws, no URL is remembered and the next call with the same URL tries to load it
            // again. Such errors are only logged; the listener is not told.
            mCurrentUrl = null;
            isPause = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepare();//缓冲
            mCurrentUrl = videoUrl;
        } catch (IllegalArgumentException e) {
            LogUtils.e(e);
        } catch (IllegalStateException e) {
            LogUtils.e(e);
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        if (skbProgress != null) {
            // Percent is turned into milliseconds to match the bar's scale: a 200000 ms track at
            // 40 percent gives 80000.
            skbProgress.setSecondaryProgress(player.getDuration() * percent / 100);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        //缓冲结束开始播放
        start();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Playback has ended, so a later playUrl with the same URL will not take the resume path.
        isPause = false;
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

        if (skbProgress != null) {
            skbProgress.setProgress(0);
        }

        if (getListener() != null) {
            getListener().onComplete();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mediaPlayer == null) {
            return;
        }
        LogUtils.dLog("seekBar", String.valueOf(progress), String.valueOf(mediaPlayer.getCurrentPosition()));
        //界面内移动音频进度条
        if (progress <= 0) {
            return;
        }
        // fromUser is not checked, so the 50 ms threshold is what keeps progress() ticks from
        // causing seeks. For example, at position 10000 a bar value of 10030 is ignored, while
        // 15000 seeks to 15000 and resumes playback.
        if (Math.abs(mediaPlayer.getCurrentPosition() - progress) > 50) {
            mediaPlayer.seekTo(progress);
            start();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    //音频播放监听
    public interface MediaPlayerListener {
        /**
         * Sent on pause, on completion and when playUrl gets an empty URL; start(url) follows each
         * real start with the current URL.
         */
        void onComplete();
        void start(String url);
    }

    public void setMediaPlayerListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    private MediaPlayerListener getListener() {
        return listener;
    }
}
