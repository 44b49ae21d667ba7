/*
 * Shows a voice clip as an icon, a play button, a seek bar and a hidden duration label, and drives
 * the shared MediaPlayerController. A click on the icon or the button disables both and registers
 * this view as the controller's listener. It then pauses if anything is playing, otherwise it
 * plays voiceUrl while the controller receives the seek bar. The controller's start and onComplete
 * callbacks turn the controls back on, swap the button image and show the duration.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixbetec.open.R;
import cn.ixbetec.open.ui.preview.MediaPlayerController;
import cn.ixbetec.open.util.FrescoUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 播放语音
 */
public class VoicePlayView extends LinearLayout implements View.OnClickListener, MediaPlayerController.MediaPlayerListener {
    private SimpleDraweeView iconView;
    private ImageView playButton;
    private SeekBar progressBar;
    private TextView durationView;
    /**
     * The URL played on click, also compared against the URL passed to start.
     */
    private String voiceUrl;

    public VoicePlayView(Context context, String voiceUrl) {
        super(context);
        this.voiceUrl = voiceUrl;
        initViews();
    }

    private void initViews() {
        // With a non-null root, inflate attaches the layout to this view and returns it, so the
        // layout params set next belong to this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tfo_voice_play_layout, this);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iconView = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
        playButton = (ImageView) view.findViewById(R.id.tv_play);
        progressBar = (SeekBar) view.findViewById(R.id.pb_progress);
        durationView = (TextView) view.findViewById(R.id.tv_duration);
        // INVISIBLE keeps the label's space in the layout while hiding it until playback starts.
        durationView.setVisibility(INVISIBLE);
        // A grey placeholder shows while loading, and the voice icon serves as the failure image.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getContext().getResources())
                .setFadeDuration(0)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setProgressBarImage(new ProgressBarDrawable())
                .setPlaceholderImage(new ColorDrawable(Color.parseColor("#eef0f5")), ScalingUtils.ScaleType.FIT_CENTER)
                .setFailureImage(R.drawable.tfo_voice_icon, ScalingUtils.ScaleType.FIT_CENTER)
                .build();
        iconView.setHierarchy(hierarchy);

        ImageRequestBuilder request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(FrescoUtils.getRes(getContext(), R.drawable.tfo_voice_icon)));
        // The icon is decoded at the size_90 dimension, read in pixels and truncated to an int,
        // for both width and height.
        int size = (int) getContext().getResources().getDimension(R.dimen.size_90);
        request.setResizeOptions(new ResizeOptions(size, size));
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(iconView.getController())
                .build()
                ;
        iconView.setController(controller);
        iconView.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    private void enableControls() {
        if (iconView != null) {
            iconView.setClickable(true);
            iconView.setEnabled(true);
        }

        if (playButton != null) {
            playButton.setClickable(true);
            playButton.setEnabled(true);
        }
    }

    private void disableControls() {
        if (iconView != null) {
            iconView.setClickable(false);
            iconView.setEnabled(false);
        }
        if (playButton != null) {
            playButton.setClickable(false);
            playButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The controls stay disabled until start or onComplete turns them back on, so repeat
        // clicks while the player starts are ignored.
        disableControls();
        MediaPlayerController.getInstance().setMediaPlayerListener(this);
        // isPlaying reflects the shared player, so a click here pauses whatever is playing, even
        // audio started by another view.
        if (MediaPlayerController.getInstance().isPlaying()) {
            MediaPlayerController.getInstance().pause();
        } else {
            MediaPlayerController.getInstance().playUrl(voiceUrl, progressBar);
        }
    }

    @Override
    public void start(String url) {
        // An empty URL returns early and leaves the controls disabled.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only a matching URL switches to the pause image, but the controls and duration are
        // updated for any URL.
        if (voiceUrl.equals(url)) {
            playButton.setImageResource(R.drawable.tfo_voice_pause);
        }
        enableControls();
        // getDuration is in milliseconds and is divided as an integer, e.g. 65300 shows 65
        // seconds.
        durationView.setText(String.format("时长：%d秒", MediaPlayerController.getInstance().getMediaPlayer().getDuration() / 1000));
        durationView.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {
        enableControls();
        // The play image is restored and the duration label stays visible.
        playButton.setImageResource(R.drawable.tfo_voice_play);
    }
}
