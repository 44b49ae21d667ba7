package cn.ixbetec.open.util;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

/**
 * Crops the decoded bitmap to the element's visible content area, then clears the pixels that the
 * mask image leaves transparent.
 */
public class ElementMaskPostprocessor extends com.facebook.imagepipeline.m.a_2 {

    TFOBookElementModel elementModel;

    public ElementMaskPostprocessor(TFOBookElementModel elementModel) {
        super();
        this.elementModel = elementModel;
    }

    @Override
    public com.facebook.c.h.a_2<Bitmap> process(Bitmap sourceBitmap, com.facebook.imagepipeline.b.e_2 bitmapFactory) {
        // The finally block releases this reference, so the caller gets its own clone from the
        // return.
        com.facebook.c.h.a_2<Bitmap> bitmapRef = null;
        try {
            bitmapRef = rx.e_2.b(sourceBitmap).e(new rx.b.e_2<Bitmap, com.facebook.c.h.a_2<Bitmap>>() {
                @Override
                public com.facebook.c.h.a_2<Bitmap> call(Bitmap bitmap) {
                    if (!TextUtils.isEmpty(elementModel.getElementMaskImage())) {
                        // Alpha is needed so that masked pixels can become transparent.
                        bitmap.setHasAlpha(true);
                    }

                    // Element coordinates are divided by the image scale and multiplied by this
                    // factor to get bitmap pixels.
                    float scale=computeScale(bitmap.getWidth(),bitmap.getHeight());

                    int sx = Math.abs((int) (elementModel.getImageContentExpand().getImageStartPointX() / elementModel.getImageContentExpand().getImageScale()*scale));
                    int sy = Math.abs((int) (elementModel.getImageContentExpand().getImageStartPointY() / elementModel.getImageContentExpand().getImageScale()*scale));
                    int width = (int) (elementModel.getContentWidth() / elementModel.getImageContentExpand().getImageScale()*scale);
                    int height = (int) (elementModel.getContentHeight() / elementModel.getImageContentExpand().getImageScale()*scale);

                    // Negative offsets are clamped to the bitmap edge.
                    sx = Math.max(sx, 0);
                    sy = Math.max(sy, 0);

                    // Shrinks the crop so it never goes past the right or bottom edge of the
                    // bitmap.
                    width = sx + width > bitmap.getWidth() ? bitmap.getWidth() - sx : width;
                    height = sy + height > bitmap.getHeight() ? bitmap.getHeight() - sy : height;

                    return com.facebook.drawee.backends.pipeline.c_2.b().i().a(bitmap, sx, sy, width, height);
                }
            }).c(new rx.b.e_2<com.facebook.c.h.a_2<Bitmap>, rx.e_2<com.facebook.c.h.a_2<Bitmap>>>() {
                @Override
                public rx.e_2<com.facebook.c.h.a_2<Bitmap>> call(final com.facebook.c.h.a_2<Bitmap> bitmapRef) {
                    if (!TextUtils.isEmpty(elementModel.getElementMaskImage())) {
                        return applyMask(elementModel,bitmapRef);
                    } else {
                        return rx.e_2.b(bitmapRef);
                    }
                }
            }).j().a();
            return com.facebook.c.h.a_2.b(bitmapRef);
        } finally {
            com.facebook.c.h.a_2.c(bitmapRef);
        }
    }

    private float computeScale(int bitmapWidth, int bitmapHeight) {
        // At 90 or 270 degrees the stored width and height are swapped against the bitmap.
        if (elementModel.getImageContentExpand().getFinalRotation() % 180 > 0) {
            // If these getters return integers, this is integer division and the scale is
            // truncated.
            return Math.min(bitmapWidth / elementModel.getImageContentExpand().getImageHeight(),
                    bitmapHeight / elementModel.getImageContentExpand().getImageWidth());
        } else {
            return Math.min(bitmapWidth / elementModel.getImageContentExpand().getImageWidth(),
                    bitmapHeight / elementModel.getImageContentExpand().getImageHeight());
        }
    }

    private rx.e_2<com.facebook.c.h.a_2<Bitmap>>applyMask(final TFOBookElementModel model, final com.facebook.c.h.a_2<Bitmap> bitmapRef){
        return rx.e_2.a(new rx.b.d_2<rx.e_2<com.facebook.c.h.a_2<Bitmap>>>() {
            @Override
            public rx.e_2<com.facebook.c.h.a_2<Bitmap>> call() {
                return maskObservable();
            }

            public rx.e_2<com.facebook.c.h.a_2<Bitmap>> maskObservable() {
                return rx.e_2.a(new rx.e_2.a_2<com.facebook.c.h.a_2<Bitmap>>() {
                    @Override
                    public void call(final rx.k<? super com.facebook.c.h.a_2<Bitmap>> subscriber) {
                        if (!TextUtils.isEmpty(model.getElementMaskImage())) {
                            com.facebook.drawee.backends.pipeline.c_2.c()
                                    .a(FrescoUtils.getMaskImageRequest(model.getElementMaskImage()), this)
                                    .a(new com.facebook.imagepipeline.f.b_2() {
                                        @Override
                                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                            if (bitmap != null) {
                                                // The mask is written straight into the cropped
                                                // bitmap, which is then passed on as the same
                                                // reference.
                                                Bitmap bg = bitmapRef.a();
                                                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, bg.getWidth(), bg.getHeight(), false);
                                                for (int i = 0; i < bmp.getWidth(); i++) {
                                                    for (int j = 0; j < bmp.getHeight(); j++) {
                                                        // Only fully transparent black mask pixels clear the
                                                        // target; any other value keeps the source pixel.
                                                        if (bmp.getPixel(i, j) == 0) {      // if mask is invisible,this pixel should set transparent
                                                            bg.setPixel(i, j, 0);
                                                        }
                                                    }
                                                }
                                            }
                                            subscriber.a(bitmapRef);
                                            subscriber.a();
                                        }

                                        @Override
                                        public void onFailureImpl(com.facebook.d.c_2 dataSource) {
                                            // A failed mask load fails the whole process call.
                                            subscriber.a(dataSource.f());
                                        }
                                    }, com.facebook.c.b.a_2.a());
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getName() {
        return "ElementModelImageProcessor";
    }
}
