/*
 * Crops a decoded image to the part an element shows and can cut it to the shape of a mask image,
 * as a Fresco postprocessor. process runs an Rx chain synchronously: it crops the source bitmap
 * using the element's offset, size and scale, then applies the mask only when the element names
 * one. Masking fetches the mask through the Fresco pipeline and clears each crop pixel where the
 * mask pixel is 0. The element model passed to the constructor is the shared state every step
 * reads, so its image expansion data must be present.
 */
package cn.ixbetec.open.util;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.BasePostprocessor;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.functions.Func1;

public class ElementMaskPostprocessor extends BasePostprocessor {

    /**
     * Read by the crop, scale and mask steps on every process call; it is never replaced after
     * construction.
     */
    TFOBookElementModel elementModel;

    public ElementMaskPostprocessor(TFOBookElementModel elementModel) {
        super();
        this.elementModel = elementModel;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        CloseableReference<Bitmap> bitmapRef = null;
        try {
            // toBlocking().first() makes the chain finish before process returns, so the Fresco
            // postprocessor contract of returning a bitmap directly still holds.
            bitmapRef = Observable.just(sourceBitmap).map(new Func1<Bitmap, CloseableReference<Bitmap>>() {
                @Override
                public CloseableReference<Bitmap> call(Bitmap bitmap) {
                    if (!TextUtils.isEmpty(elementModel.getElementMaskImage())) {
                        // Alpha is enabled only when a mask will be applied, so that pixels the
                        // mask clears can show as transparent.
                        bitmap.setHasAlpha(true);
                    }

                    // The scale maps the model's image dimensions onto the actual decoded bitmap,
                    // which may be a different size.
                    float scale=computeScale(bitmap.getWidth(),bitmap.getHeight());

                    // Model offsets and sizes are divided by imageScale and then multiplied by the
                    // bitmap scale; e.g. start X of -100 with imageScale 2 and scale 0.5 gives
                    // -100/2*0.5 = -25, made positive as 25.
                    int sx = Math.abs((int) (elementModel.getImageContentExpand().getImageStartPointX() / elementModel.getImageContentExpand().getImageScale()*scale));
                    int sy = Math.abs((int) (elementModel.getImageContentExpand().getImageStartPointY() / elementModel.getImageContentExpand().getImageScale()*scale));
                    int width = (int) (elementModel.getContentWidth() / elementModel.getImageContentExpand().getImageScale()*scale);
                    int height = (int) (elementModel.getContentHeight() / elementModel.getImageContentExpand().getImageScale()*scale);

                    sx = Math.max(sx, 0);
                    sy = Math.max(sy, 0);

                    // The crop is clamped to the bitmap's right and bottom edges; a 400-pixel-wide
                    // bitmap with sx 25 and width 500 gives width 375.
                    width = sx + width > bitmap.getWidth() ? bitmap.getWidth() - sx : width;
                    height = sy + height > bitmap.getHeight() ? bitmap.getHeight() - sy : height;

                    // The crop comes back as a CloseableReference owned by this chain; it is
                    // either passed on or closed.
                    return Fresco.getImagePipelineFactory().getPlatformBitmapFactory().createBitmap(bitmap, sx, sy, width, height);
                }
            }).flatMap(new Func1<CloseableReference<Bitmap>, Observable<CloseableReference<Bitmap>>>() {
                @Override
                public Observable<CloseableReference<Bitmap>> call(final CloseableReference<Bitmap> bitmapRef) {
                    // Without a mask the crop passes through unchanged as the same reference.
                    if (!TextUtils.isEmpty(elementModel.getElementMaskImage())) {
                        return applyMask(elementModel,bitmapRef);
                    } else {
                        return Observable.just(bitmapRef);
                    }
                }
            }).toBlocking().first();
            // The caller receives its own clone; the finally block then closes this method's
            // reference, so the bitmap stays alive only through the returned one.
            return CloseableReference.cloneOrNull(bitmapRef);
        } finally {
            CloseableReference.closeSafely(bitmapRef);
        }
    }

    private float computeScale(int bitmapWidth, int bitmapHeight) {
        // A final rotation of 90 or 270 degrees (any remainder after % 180) swaps the model's
        // width and height before the ratio is taken; the smaller of the two ratios is used.
        if (elementModel.getImageContentExpand().getFinalRotation() % 180 > 0) {
            return Math.min(bitmapWidth / elementModel.getImageContentExpand().getImageHeight(),
                    bitmapHeight / elementModel.getImageContentExpand().getImageWidth());
        } else {
            return Math.min(bitmapWidth / elementModel.getImageContentExpand().getImageWidth(),
                    bitmapHeight / elementModel.getImageContentExpand().getImageHeight());
        }
    }

    private Observable<CloseableReference<Bitmap>>applyMask(final TFOBookElementModel model, final CloseableReference<Bitmap> bitmapRef){
        // defer builds the mask observable only when flatMap subscribes, so the mask fetch starts
        // during the blocking run of process.
        return Observable.defer(new Func0<Observable<CloseableReference<Bitmap>>>() {
            @Override
            public Observable<CloseableReference<Bitmap>> call() {
                return maskObservable();
            }

            public Observable<CloseableReference<Bitmap>> maskObservable() {
                return Observable.create(new Observable.OnSubscribe<CloseableReference<Bitmap>>() {
                    @Override
                    public void call(final Subscriber<? super CloseableReference<Bitmap>> subscriber) {
                        if (!TextUtils.isEmpty(model.getElementMaskImage())) {
                            Fresco.getImagePipeline()
                                    .fetchDecodedImage(FrescoUtils.getMaskImageRequest(model.getElementMaskImage()), this)
                                    .subscribe(new BaseBitmapDataSubscriber() {
                                        @Override
                                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                            if (bitmap != null) {
                                                Bitmap bg = bitmapRef.get();
                                                // The mask is stretched to the crop's exact size
                                                // without filtering, so the pixel indices below line
                                                // up one to one with the crop.
                                                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, bg.getWidth(), bg.getHeight(), false);
                                                for (int i = 0; i < bmp.getWidth(); i++) {
                                                    for (int j = 0; j < bmp.getHeight(); j++) {
                                                        // Only pixels whose whole ARGB value is 0 clear the
                                                        // crop; any other mask colour, however faint, leaves
                                                        // the crop pixel as it is.
                                                        if (bmp.getPixel(i, j) == 0) {      // if mask is invisible,this pixel should set transparent
                                                            bg.setPixel(i, j, 0);
                                                        }
                                                    }
                                                }
                                            }
                                            // A null mask bitmap still emits the crop, unmasked,
                                            // so process returns a result.
                                            subscriber.onNext(bitmapRef);
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                            // On a failed fetch the crop reference is closed here
                                            // and the error makes the blocking first() throw out
                                            // of process.
                                            CloseableReference.closeSafely(bitmapRef);
                                            subscriber.onError(dataSource.getFailureCause());
                                        }
                                    }, CallerThreadExecutor.getInstance());
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getName() {
        // Name this postprocessor reports to Fresco.
        return "ElementModelImageProcessor";
    }
}
