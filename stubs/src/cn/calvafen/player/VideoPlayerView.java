// A small stand-in for the cn.calvafen.player video player's VideoPlayerView, written from its callers: a video on a SurfaceView, played by VideoPlayerManager, with a thumbnail, play button, seek bar and fullscreen button.
package cn.calvafen.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class VideoPlayerView extends FrameLayout {

    private final SurfaceView surfaceView;
    private final View thumbView;
    private final ProgressBar loadingView;
    private final TextView playView;
    private final TextView timeView;
    private final SeekBar seekBar;
    private SurfaceHolder surfaceHolder;
    private String url;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            int[] progress = VideoPlayerManager.getInstance().progress(VideoPlayerView.this);
            showProgress(progress[0], progress[1]);
            postDelayed(this, 500);
        }
    };

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                VideoPlayerManager.getInstance().setSurface(VideoPlayerView.this, holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                VideoPlayerManager.getInstance().setSurface(VideoPlayerView.this, null);
            }
        });

        int thumbLayout = 0;
        int thumbAttr = resource("attr", "vpVideoThumbViewLayoutRes");
        if (attrs != null && thumbAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{thumbAttr});
            thumbLayout = a.getResourceId(0, 0);
            a.recycle();
        }
        thumbView = thumbLayout != 0 ? LayoutInflater.from(context).inflate(thumbLayout, this, false) : new ImageView(context);
        addView(thumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        playView = button("播放");
        playView.setOnClickListener(v -> VideoPlayerManager.getInstance().toggle(this, url));
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x80000000);
        timeView = button(time(0) + "/" + time(0));
        bottom.addView(timeView);
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                VideoPlayerManager.getInstance().seekTo(VideoPlayerView.this, bar.getProgress() / 1000f);
            }
        });
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView fullscreenView = button("全屏");
        fullscreenView.setId(resource("id", "vp_video_fullscreen"));
        fullscreenView.setOnClickListener(v -> toggleFullscreen());
        bottom.addView(fullscreenView);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The video to play. */
    public void bind(String url) {
        this.url = url;
    }

    public void startPlayVideo() {
        VideoPlayerManager.getInstance().play(this, url);
    }

    /** What shows until the video plays: the root of the vpVideoThumbViewLayoutRes layout, or an ImageView. */
    public View getVideoThumbView() {
        return thumbView;
    }

    SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    void showLoading() {
        loadingView.setVisibility(VISIBLE);
        playView.setVisibility(GONE);
    }

    void showPlaying() {
        loadingView.setVisibility(GONE);
        thumbView.setVisibility(GONE);
        playView.setVisibility(VISIBLE);
        playView.setText("暂停");
        removeCallbacks(ticker);
        post(ticker);
    }

    void showPaused() {
        removeCallbacks(ticker);
        playView.setText("播放");
    }

    void showCompleted() {
        removeCallbacks(ticker);
        playView.setText("重播");
        seekBar.setProgress(1000);
    }

    void showIdle() {
        removeCallbacks(ticker);
        loadingView.setVisibility(GONE);
        thumbView.setVisibility(VISIBLE);
        playView.setVisibility(VISIBLE);
        playView.setText("播放");
        showProgress(0, 0);
    }

    void showError() {
        playView.setText("加载失败，点击重试");
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    private void showProgress(int position, int duration) {
        seekBar.setProgress(duration > 0 ? (int) (position * 1000L / duration) : 0);
        timeView.setText(time(position) + "/" + time(duration));
    }

    /** Turns the screen to landscape and back. */
    private void toggleFullscreen() {
        if (!(getContext() instanceof Activity)) return;
        Activity activity = (Activity) getContext();
        activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        return view;
    }

    private static String time(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** This build's id for a resource of the app (the numbers in cn.calvafen.player.R are another build's). */
    private int resource(String type, String name) {
        return getResources().getIdentifier(name, type, getContext().getPackageName());
    }
}
