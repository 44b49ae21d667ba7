/*
 * Plays one book element's video with its image as the thumbnail. The static open method puts the
 * element model in the launching intent under the key element_model. onCreate reads the model
 * back, binds its element content as the video source, loads the thumbnail through Fresco and
 * shows the toolbar. Playback runs through the VideoPlayerManager singleton, which is resumed,
 * paused and released in step with this activity's lifecycle.
 */
package cn.ixbetec.open.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.calvafen.player.VideoPlayerManager;
import cn.calvafen.player.VideoPlayerView;
import cn.ixbetec.open.R;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.ui.base.TFOBaseAppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class VideoPlayActivity extends TFOBaseAppCompatActivity {

    private Toolbar toolbar;
    private VideoPlayerView videoPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tfo_activity_video);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        videoPlayerView = (VideoPlayerView) findViewById(R.id.video_player_view);

        // The extras must carry the model under element_model, as open puts it there; launching
        // without extras or without that key throws a NullPointerException here.
        TFOBookElementModel model = getIntent().getExtras().getParcelable("element_model");
        String url = model.getElementContent();
        model.getImageContentExpand().getImageUrl();

        loadImage(model);

        videoPlayerView.bind(url);
        // The player's built-in fullscreen button is hidden, so playback stays within this layout.
        videoPlayerView.findViewById(R.id.vp_video_fullscreen).setVisibility(View.GONE);
        setupToolbar();
        setTitle("寄语");
    }

    /**
     * Builds a Fresco hierarchy with no fade, a placeholder colour stretched to fill the view, a
     * centred error image and a progress bar. It then requests the element's image URL after the
     * configured transformer has formatted it for the full screen width. Passing the old
     * controller lets Fresco reuse the view's existing controller instead of building a new one.
     */
    private void loadImage(TFOBookElementModel model) {
        SimpleDraweeView videoThumbView=(SimpleDraweeView) videoPlayerView.getVideoThumbView();
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getResources());

        builder.setFadeDuration(0)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setProgressBarImage(new ProgressBarDrawable())
                .setPlaceholderImage(new ColorDrawable(Color.parseColor("#eef0f5")), ScalingUtils.ScaleType.FIT_XY)
                .setFailureImage(R.drawable.img_load_error, ScalingUtils.ScaleType.FIT_CENTER);

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(TFOpen.getInstance().getConfig()
                .getImageTransformerInterceptor()
                .getFormattedImageUri(model.getImageContentExpand().getImageUrl(),TFOpen.getScreenWidth()));

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequestBuilder.build())
                .setOldController(videoThumbView.getController());

        videoThumbView.setController(controllerBuilder.build());


    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().resume();
        // Playback starts on every resume, including the first one after onCreate, so the video
        // begins without the user pressing play.
        videoPlayerView.startPlayVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player once the activity is destroyed; onPause has already paused it
        // by then.
        VideoPlayerManager.getInstance().release();
    }

    private void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // Hiding the bar first makes the isShowing check in showToolbar pass, so the bar is
            // shown through the same path other callers use.
            getSupportActionBar().hide();
            showToolbar();
        }
    }

    public void showToolbar() {
        if (getSupportActionBar() != null && !getSupportActionBar().isShowing()) {
            getSupportActionBar().show();
        }
    }


    public static void open(Context context, TFOBookElementModel elementModel) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("element_model", elementModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
