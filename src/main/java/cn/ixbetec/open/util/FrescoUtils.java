/*
 * Wraps Fresco for the SDK in four areas: display requests with optional rotation, resizing and an
 * element-mask postprocessor; prefetching and locating cached images; pausing, resuming and
 * trimming the pipeline; and writing bundled drawables to PNG files. The display helpers accept a
 * plain ImageView as well as a SimpleDraweeView. For an ImageView they place a drawee directly
 * after it in its parent, first wrapping the view in a FrameLayout when the parent is a
 * LinearLayout, and they reuse that drawee on later calls. Each display request pairs a main URI
 * with a low-resolution URI, both from the configured image transformer interceptor. All members
 * are static and rely on Fresco being initialized.
 */
package cn.ixbetec.open.util;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixbetec.open.R;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public final class FrescoUtils {

  /**
   * The returned reference owns the bitmap; closing it gives the memory back to Fresco's pool.
   */
  public static CloseableReference<Bitmap> createBitmap(int width, int height, Bitmap.Config config) {
    return Fresco.getImagePipelineFactory().getPlatformBitmapFactory().createBitmap(width, height, config);
  }

  /**
   * A plain request with the default disk cache choice; doCache prefetches with it, and
   * getCacheFile can look up the cached file for the same request.
   */
  public static ImageRequest getMaskImageRequest(String url) {
    return ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
        .build();
  }

  /**
   * True if a decoded bitmap is in memory or the encoded image is on disk; the disk check is
   * synchronous, so it can block the calling thread.
   */
  public static boolean isInCache(String url) {
    return Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(url)) || Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url));
  }

  /**
   * Because the work is deferred, each subscription starts its own disk prefetch, subscribed on
   * the io scheduler. It emits a single true and completes when the prefetch finishes, or errors
   * with the data source's failure cause.
   */
  public static Observable<Boolean> doCache(Context context, String url) {
    return Observable.defer(() -> {
          return Observable.<Boolean>create(emitter -> {
            DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(getMaskImageRequest(url), context);
            // CallerThreadExecutor runs these callbacks on whichever thread the data source
            // delivers from, so downstream operators see that thread unless they switch.
            dataSource.subscribe(new BaseDataSubscriber<Void>() {
              @Override
              protected void onNewResultImpl(DataSource<Void> dataSource) {
                emitter.onNext(true);
                emitter.onCompleted();
              }

              @Override
              protected void onFailureImpl(DataSource<Void> dataSource) {
                emitter.onError(dataSource.getFailureCause());
              }
            }, CallerThreadExecutor.getInstance());
          });
        }
    ).subscribeOn(Schedulers.io());
  }

  public static File getCacheFile(ImageRequest imageRequest) {
    // Uses the encoded-image key with no caller context, so only the main disk cache is searched,
    // not the bitmap memory cache.
    CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
    BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(key);
    // The cast assumes the cache returned a file-backed resource. When nothing is cached for the
    // key, null is returned.
    if (resource == null) {
      return null;
    }
    return ((FileBinaryResource) resource).getFile();
  }

  /**
   * Clears the memory caches only when level equals TRIM_MEMORY_MODERATE; every other level is
   * filtered out and does nothing. No scheduler is applied, so this runs on the caller's thread.
   */
  public static void trimMemory(int level) {
    Observable.defer(() -> {
          return Observable.just(level);
        }
    ).filter(integer -> {
          switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE: {
              return true;
            }
            default: {
              return false;
            }
          }

        }
    ).subscribe(integer -> {
          clearMemoryCaches();
        }
        , e -> {
          Timber.e(e);
        }
    );
  }

  /**
   * Returns without clearing when either the factory or its pipeline is null.
   */
  public static void clearMemoryCaches() {
    if (ImagePipelineFactory.getInstance() == null || ImagePipelineFactory.getInstance().getImagePipeline() == null) {
      return;
    }
    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
  }

  /**
   * Finds child's index i in parent and empties its background and image. If the view at i + 1 is
   * already a drawee from an earlier call, that drawee is returned. Otherwise a new drawee with
   * the given layout params and child's id is inserted at i + 1, so it is drawn after, and over,
   * the original. Returns null when child is not in parent.
   */
  private static SimpleDraweeView exchangeChilde(ViewGroup parent, View child,
      ViewGroup.LayoutParams layoutParams) {

    for (int i = 0; i < parent.getChildCount(); i++) {
      if (child.equals(parent.getChildAt(i))) {
        if (child instanceof ImageView) {
          ImageView imageView = (ImageView) child;
          imageView.setBackgroundDrawable(null);
          imageView.setImageDrawable(null);
        }
        // reuse a drawee that was already placed right after the original view
        if (i + 1 < parent.getChildCount()) {
          View view = parent.getChildAt(i + 1);
          if (view instanceof SimpleDraweeView) {
            return (SimpleDraweeView) view;
          }
        }

        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(child.getContext());
        simpleDraweeView.setLayoutParams(layoutParams);
        simpleDraweeView.setId(child.getId());
        parent.addView(simpleDraweeView, i + 1);
        return simpleDraweeView;
      }
    }

    return null;
  }

  /**
   * Returns view itself when it is already a drawee; for an instance of c, places a drawee beside
   * it according to the parent type. A FrameLayout or RelativeLayout parent takes the drawee
   * directly. A LinearLayout would line the drawee up next to the view, so the view is first moved
   * into a new FrameLayout at its old index, with its own layout params. On a later call the
   * parent is that FrameLayout, so the existing drawee is reused. Any other parent yields null.
   */
  private static SimpleDraweeView getDraweeView(View view, Class c) {
    SimpleDraweeView simpleDraweeView = null;
    if (view instanceof SimpleDraweeView) {
      simpleDraweeView = (SimpleDraweeView) view;
    } else if (c.isInstance(view)) {
      FrameLayout container = new FrameLayout(view.getContext());
      if (view.getParent() instanceof FrameLayout) {
        simpleDraweeView = exchangeChilde(((FrameLayout) view.getParent()), view,
            (FrameLayout.LayoutParams) view.getLayoutParams());
      } else if (view.getParent() instanceof RelativeLayout) {
        simpleDraweeView = exchangeChilde(((RelativeLayout) view.getParent()), view,
            (RelativeLayout.LayoutParams) view.getLayoutParams());
      } else if (view.getParent() instanceof LinearLayout) {
        LinearLayout parent = (LinearLayout) view.getParent();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        container.setLayoutParams(layoutParams);
        addToViewGroup(parent, view, container);
        container.addView(view);
        simpleDraweeView = exchangeChilde(container, view, layoutParams);
      } else if (view.getParent() instanceof View) {
        View parent = (View) view.getParent();
      }
    }
    return simpleDraweeView;
  }

  /**
   * Swaps child for container at the same index, and changes nothing if child is not in group;
   * child has to leave group this way before container.addView can take it.
   */
  private static void addToViewGroup(ViewGroup group, View child, View container) {
    for (int i = 0; i < group.getChildCount(); i++) {
      if (group.getChildAt(i).equals(child)) {
        group.removeView(child);
        group.addView(container, i);
        break;
      }
    }
  }

  /**
   * Returns null for a view that is neither a drawee nor an ImageView, and also when no drawee
   * could be placed. An existing drawee keeps its own hierarchy; otherwise the built one is set,
   * with no fade, a progress bar, a flat placeholder colour and an error image.
   */
  public static SimpleDraweeView showImgaeDrawee(View view, TFOBookElementModel model,
      ScalingUtils.ScaleType imageHint) {
    GenericDraweeHierarchy hierarchy = null;
    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder
        .newInstance(view.getResources())
        .setFadeDuration(0)
        .setActualImageScaleType(imageHint)
        .setProgressBarImage(new ProgressBarDrawable())
        .setPlaceholderImage(new ColorDrawable(Color.parseColor("#eef0f5")), ScalingUtils.ScaleType.FIT_XY)
        .setFailureImage(R.drawable.img_load_error, ScalingUtils.ScaleType.FIT_CENTER);

    SimpleDraweeView draweeView = null;
    if (view instanceof SimpleDraweeView) {
      draweeView = (SimpleDraweeView) view;
      hierarchy = draweeView.getHierarchy();
    } else if (view instanceof ImageView) {
      draweeView = getDraweeView(view, ImageView.class);
    } else {
      return null;
    }

    if (draweeView != null) {

      draweeView.setHierarchy(hierarchy == null ?
          builder.build() : hierarchy);
      // The target size comes from the model's scaled element dimensions and is used both to
      // format the URIs and as resize options.
      int height = model.getScaledSize("element_height");
      int width = model.getScaledSize("element_width");
      ImageRequestBuilder builder1 = ImageRequestBuilder.newBuilderWithSource(TFOpen.getInstance().getConfig()
          .getImageTransformerInterceptor()
          .getFormattedImageUri(model.getImageContentExpand().getImageUrl(), width));

      // The slow URI variant becomes the low-resolution request, which is shown until the main
      // request finishes.
      ImageRequestBuilder builder2 = ImageRequestBuilder.newBuilderWithSource(TFOpen.getInstance().getConfig()
          .getImageTransformerInterceptor()
          .getFormattedImageSlowUri(model.getImageContentExpand().getImageUrl(), width));

      builder1.setResizeOptions(new ResizeOptions(width, height));

      builder2.setResizeOptions(new ResizeOptions(width, height));

      // Only exact values of 90, 180 and 270 force that rotation; any other value, such as 45 or
      // -90, forces 0.
      switch (model.getImageContentExpand().getFinalRotation()) {
        case 90:
          builder1.setRotationOptions(RotationOptions.forceRotation(90));
          builder2.setRotationOptions(RotationOptions.forceRotation(90));
          break;

        case 180:
          builder1.setRotationOptions(RotationOptions.forceRotation(180));
          builder2.setRotationOptions(RotationOptions.forceRotation(180));
          break;

        case 270:
          builder1.setRotationOptions(RotationOptions.forceRotation(270));
          builder2.setRotationOptions(RotationOptions.forceRotation(270));
          break;

        default:
          builder1.setRotationOptions(RotationOptions.forceRotation(0));
          builder2.setRotationOptions(RotationOptions.forceRotation(0));
          break;
      }
      // Each request gets its own mask postprocessor built from the same model.
      builder1.setPostprocessor(new ElementMaskPostprocessor(model));
      builder2.setPostprocessor(new ElementMaskPostprocessor(model));

      // Passing the old controller lets Fresco reuse it rather than build a fresh one.
      DraweeController controller = Fresco.newDraweeControllerBuilder()
          .setLowResImageRequest(builder2.build())
          .setImageRequest(builder1.build())
          .setOldController(draweeView.getController())
          .build();

      draweeView.setController(controller);
    }

    return draweeView;
  }

  /**
   * Same placement and hierarchy rules as the model-based overload. Here both requests use the
   * same formatted URI, with no rotation and no postprocessor, and width and height are used as
   * given.
   */
  public static SimpleDraweeView showImgaeDrawee(View view, String imgUrl,
      int width, int height, ScalingUtils.ScaleType imageHint) {
    GenericDraweeHierarchy hierarchy = null;
    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder
        .newInstance(view.getResources())
        .setFadeDuration(0)
        .setActualImageScaleType(imageHint)
        .setProgressBarImage(new ProgressBarDrawable())
        .setPlaceholderImage(new ColorDrawable(Color.parseColor("#eef0f5")), ScalingUtils.ScaleType.FIT_XY)
        .setFailureImage(R.drawable.img_load_error, ScalingUtils.ScaleType.FIT_CENTER);

    SimpleDraweeView draweeView = null;
    if (view instanceof SimpleDraweeView) {
      draweeView = (SimpleDraweeView) view;
      hierarchy = draweeView.getHierarchy();
    } else if (view instanceof ImageView) {
      draweeView = getDraweeView(view, ImageView.class);
    } else {
      return null;
    }

    if (draweeView != null) {

      draweeView.setHierarchy(hierarchy == null ?
          builder.build() : hierarchy);
      ImageRequestBuilder builder1 = ImageRequestBuilder.newBuilderWithSource(TFOpen.getInstance().getConfig()
          .getImageTransformerInterceptor()
          .getFormattedImageUri(imgUrl, width));

      ImageRequestBuilder builder2 = ImageRequestBuilder.newBuilderWithSource(TFOpen.getInstance().getConfig()
          .getImageTransformerInterceptor()
          .getFormattedImageUri(imgUrl, width));

      builder1.setResizeOptions(new ResizeOptions(width, height));

      builder2.setResizeOptions(new ResizeOptions(width, height));

      DraweeController controller = Fresco.newDraweeControllerBuilder()
          .setLowResImageRequest(builder2.build())
          .setImageRequest(builder1.build())
          .setOldController(draweeView.getController())
          .build();

      draweeView.setController(controller);
    }
    return draweeView;
  }

  /**
   * Uses a folder on external storage when it is mounted, otherwise one under the app cache
   * directory, and creates the folder if it is missing.
   */
  private static File getResDir(Context context) {
    boolean isSdCard = Environment.MEDIA_MOUNTED.equals(Environment
        .getExternalStorageState());
    File resDir = null;
    LogUtils.dLog("isSdCard", String.valueOf(isSdCard));
    if (isSdCard) {
      resDir = new File(Environment.getExternalStorageDirectory(), "ixbetec-open");
    } else {
      resDir = new File(context.getCacheDir(), "ixbetec-open");
    }
    if (!resDir.exists()) {
      resDir.mkdirs();
    }
    return resDir;
  }

  public static String getRes(Context context, @DrawableRes int res) {
    return saveRes(context, res);
  }

  /**
   * Files are named by the numeric resource id, so an id of 2131165300 becomes 2131165300.png. An
   * existing file is returned without being rewritten, and an empty string is returned when the
   * drawable could not be written.
   */
  private static String saveRes(Context context, @DrawableRes int res) {
    File imageDir = new File(getResDir(context), "res");
    File imageFile = new File(imageDir, res + ".png");
    if (!imageDir.exists()) {
      imageDir.mkdirs();
    }
    if (imageFile.exists()) {
      return imageFile.getAbsolutePath();
    }
    saveFile(context, imageFile, res);
    if (imageFile != null && imageFile.exists()) {
      return imageFile.getAbsolutePath();
    }

    return "";
  }

  /**
   * Returns without creating a file when the resource does not decode to a bitmap. On
   * FileNotFoundException, any file that exists is deleted. The stream is flushed and closed in
   * finally whether or not compression ran.
   */
  private static void saveFile(Context context, File imageFile, @DrawableRes int res) {

    FileOutputStream fileOutputStream = null;
    try {
      Bitmap bitmap = BitmapFactory.decodeResource(
          context.getResources(), res);
      if (bitmap == null) {
        return;
      }
      fileOutputStream = new FileOutputStream(imageFile.getAbsolutePath());
      // PNG is lossless, so the quality argument of 90 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 90,
          fileOutputStream);
    } catch (FileNotFoundException e) {
      LogUtils.e(e);
      if (imageFile.exists()) {
        imageFile.delete();
      }
    } finally {
      if (fileOutputStream != null) {
        try {
          fileOutputStream.flush();
        } catch (IOException e) {
          e.printStackTrace();
        }
        try {
          fileOutputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Writes each of these five drawables to disk on the io scheduler and logs each resulting path,
   * which is empty for any drawable that could not be saved.
   */
  public static void initRes(Context context) {
    Observable.defer(() -> {
          return Observable.just(
              R.drawable.tfo_voice_icon,
              R.drawable.tfo_empty_img,
              R.drawable.tfo_voice_play,
              R.drawable.img_load_error,
              R.drawable.content_mask
          );
        }
    ).map(integer -> {
          return saveRes(context, integer);
        }
    )
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())
        .subscribe(s -> {
              LogUtils.dLog(s);
            }, e -> LogUtils.e(e)
        );
  }

  /**
   * Uses rotation 0 and no model, so no mask postprocessor is applied.
   */
  public static void loadSimple(SimpleDraweeView draweeView, String url, int width, int height) {
    loadImage(draweeView, url, width, height, 0, null);
  }

  /**
   * Unlike the showImgaeDrawee overloads, this requires an existing drawee and also attaches a
   * FallbackImageListener with the error drawable and width. Resize options are set only when both
   * width and height are positive; otherwise no resize is requested.
   */
  public static void loadImage(SimpleDraweeView draweeView, String url, int width, int height,
      int rotation, TFOBookElementModel model) {
    ImageRequestBuilder builder1 = ImageRequestBuilder.newBuilderWithSource(TFOpen.getInstance().getConfig()
        .getImageTransformerInterceptor()
        .getFormattedImageUri(url, width));

    ImageRequestBuilder builder2 = ImageRequestBuilder.newBuilderWithSource(TFOpen.getInstance().getConfig()
        .getImageTransformerInterceptor()
        .getFormattedImageSlowUri(url, width));

    // Only exact values of 90, 180 and 270 force that rotation; any other value forces 0.
    switch (rotation) {
      case 90:
        builder1.setRotationOptions(RotationOptions.forceRotation(90));
        builder2.setRotationOptions(RotationOptions.forceRotation(90));
        break;

      case 180:
        builder1.setRotationOptions(RotationOptions.forceRotation(180));
        builder2.setRotationOptions(RotationOptions.forceRotation(180));
        break;

      case 270:
        builder1.setRotationOptions(RotationOptions.forceRotation(270));
        builder2.setRotationOptions(RotationOptions.forceRotation(270));
        break;

      default:
        builder1.setRotationOptions(RotationOptions.forceRotation(0));
        builder2.setRotationOptions(RotationOptions.forceRotation(0));
        break;
    }

    if (model != null) {
      builder1.setPostprocessor(new ElementMaskPostprocessor(model));
      builder2.setPostprocessor(new ElementMaskPostprocessor(model));
    }

    if (width > 0 && height > 0) {
      builder1.setResizeOptions(new ResizeOptions(width, height));
    }

    if (width > 0 && height > 0) {
      builder2.setResizeOptions(new ResizeOptions(width, height));
    }

    DraweeController controller = Fresco.newDraweeControllerBuilder()
        .setLowResImageRequest(builder2.build())
        .setImageRequest(builder1.build())
        .setOldController(draweeView.getController())
        .setControllerListener(new FallbackImageListener(draweeView, R.drawable.img_load_error, width))
        .build();
    draweeView.setController(controller);
  }

  /**
   * Resumes only a paused pipeline, and pause below only pauses a running one, so repeated calls
   * change nothing.
   */
  public static void resume() {
    ImagePipeline imagePipeline = Fresco.getImagePipeline();
    if (imagePipeline != null && imagePipeline.isPaused()) {
      imagePipeline.resume();
    }
  }

  public static void pause() {
    ImagePipeline imagePipeline = Fresco.getImagePipeline();
    if (imagePipeline != null && !imagePipeline.isPaused()) {
      imagePipeline.pause();
    }
  }
}
