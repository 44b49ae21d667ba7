/*
 * Lets the user move, zoom, turn or replace an image element's picture inside a frame shaped like
 * the element, then stores the framed part as the element's crop. One Matrix maps the shown bitmap
 * to the image view. Drags and pinches post onto it, showPicture rebuilds it from the stored crop
 * or to cover the frame, and save inverts it to read the frame back in bitmap pixels. A
 * replacement picture is uploaded only on saving, and the result is returned once its URL is
 * known.
 */
package cn.ixbetec.open.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.ui.base.TFOBaseAppCompatActivity;
import cn.ixbetec.open.util.ImageUtils;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The picture of an image element under a frame of the element's shape: the user moves and zooms
 * it, turns it, or replaces it with a picture from the phone (uploaded on saving). The result
 * carries the changed element (its crop: image_scale and start point in element units) as the text
 * editor's does: element_model_list, content_id, from_element_content_list (the picture before).
 */
public class CropImageActivity extends TFOBaseAppCompatActivity {

    private static final int REQUEST_PICK_IMAGE = 301;

    protected TFOBookElementModel elementModel;
    private TFOBookImageModel imageModel;
    private String contentId;
    /**
     * URL of the picture when the screen opened; it is returned as the picture before, even after
     * a replacement.
     */
    private String fromContent;
    private FrameLayout flCrop;
    private ImageView ivImage;
    private View vCropFrame;
    private ProgressDialog progressDialog;
    /** The picture, its size in its own pixels (both before turning), and the picture as shown. */
    private Bitmap picture;
    /**
     * Full-size dimensions. The decoded bitmap can be smaller, and the ratio between the two
     * converts bitmap pixels back to original pixels.
     */
    private float originalWidth, originalHeight;
    private Bitmap bitmap;
    private float pictureWidth, pictureHeight;
    /**
     * Non-null once a replacement is picked; save then uploads it first.
     */
    private Uri pickedUri;
    /**
     * Maps bitmap pixels to image view coordinates; the frame rectangle is treated as lying in
     * those same coordinates.
     */
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private float lastX, lastY;
    private ScaleGestureDetector scaleDetector;

    public static void open4result(Activity activity, int requestCode, TFOBookElementModel elementModel, String contentId) {
        open4result(activity, CropImageActivity.class, requestCode, elementModel, contentId);
    }

    protected static void open4result(Activity activity, Class<? extends CropImageActivity> screen, int requestCode,
                                      TFOBookElementModel elementModel, String contentId) {
        activity.startActivityForResult(new Intent(activity, screen)
                .putExtra("element_model", elementModel)
                .putExtra("content_id", contentId), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tfo_activity_crop_image);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.tfo_crop_image);
        elementModel = getIntent().getParcelableExtra("element_model");
        contentId = getIntent().getStringExtra("content_id");
        // An element without image data gets an empty model attached, so the later setters write
        // into the element that is returned.
        imageModel = elementModel.getImageContentExpand();
        if (imageModel == null) {
            imageModel = new TFOBookImageModel();
            elementModel.setImageContentExpand(imageModel);
        }
        fromContent = imageModel.getImageUrl();
        flCrop = (FrameLayout) findViewById(R.id.fl_crop);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        vCropFrame = findViewById(R.id.v_crop_frame);
        findViewById(R.id.tv_replace).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE));
        findViewById(R.id.tv_rotate).setOnClickListener(v -> rotate());
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point and multiplies onto the current matrix, so
                // zoom accumulates across gestures.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                ivImage.setImageMatrix(matrix);
                return true;
            }
        });
        ivImage.setOnTouchListener(this::onImageTouch);
        // flCrop has no size before layout, and placeFrame needs it. The picture loads only
        // afterwards because showPicture reads the frame.
        flCrop.post(() -> {
            placeFrame();
            if (!TextUtils.isEmpty(fromContent)) {
                ImageUtils.downloadImage(this, fromContent)
                        .compose(SchedulerTransformers.ioTransformer())
                        .subscribe(file -> {
                            // Decoded at full size, which may differ from the size stored in the
                            // element; the pixel factor in showPicture covers this. A failed
                            // download is only logged, and save then keeps the old crop.
                            picture = BitmapFactory.decodeFile(file.getAbsolutePath());
                            originalWidth = imageModel.getImageWidth();
                            originalHeight = imageModel.getImageHeight();
                            showPicture(true);
                        }, LogUtils::e);
            }
        });
    }

    /**
     * The frame: the element's shape, as large as the crop area allows.
     */
    private void placeFrame() {
        // Example: a 1080×1500 area with margin 40 leaves 1000×1420. A 200×100 element then gives
        // scale min(5, 14.2) = 5, so the frame is 1000×500 at left 40, top 500.
        float margin = getResources().getDimension(R.dimen.edit_controller_size) / 2;
        float w = flCrop.getWidth() - 2 * margin;
        float h = flCrop.getHeight() - 2 * margin;
        float scale = Math.min(w / elementModel.getContentWidth(), h / elementModel.getContentHeight());
        float fw = elementModel.getContentWidth() * scale;
        float fh = elementModel.getContentHeight() * scale;
        frame.set((flCrop.getWidth() - fw) / 2, (flCrop.getHeight() - fh) / 2, (flCrop.getWidth() + fw) / 2, (flCrop.getHeight() + fh) / 2);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) fw, (int) fh);
        lp.leftMargin = (int) frame.left;
        lp.topMargin = (int) frame.top;
        vCropFrame.setLayoutParams(lp);
    }

    /**
     * Shows the picture turned as the element turns it; with keepCrop the element's crop is shown
     * in the frame, otherwise the picture covers the frame.
     */
    private void showPicture(boolean keepCrop) {
        if (picture == null) {
            return;
        }
        // The bitmap is built already turned, so the matrix only scales and moves it.
        int rotation = imageModel.getFinalRotation();
        Matrix turn = new Matrix();
        turn.postRotate(rotation);
        bitmap = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), turn, true);
        // At 90 or 270 degrees the stored sides swap: 4000×3000 turned 90 gives 3000×4000.
        pictureWidth = rotation % 180 == 0 ? originalWidth : originalHeight;
        pictureHeight = rotation % 180 == 0 ? originalHeight : originalWidth;
        // Without a stored size the bitmap's own size is used, which makes the pixel factor 1.
        if (pictureWidth <= 0 || pictureHeight <= 0) {
            pictureWidth = bitmap.getWidth();
            pictureHeight = bitmap.getHeight();
        }
        // Original pixels per bitmap pixel: 4000 wide decoded to 2000 gives 2. Unit is screen
        // pixels per element unit, e.g. a 1000-pixel frame for a 200-unit element gives 1000 / 200
        // = 5.
        float pixel = pictureWidth / bitmap.getWidth();
        float unit = frame.width() / elementModel.getContentWidth();
        matrix.reset();
        // The stored scale is element units per original pixel, and the start point is in element
        // units. So the screen scale is scale × unit × pixel, e.g. 0.05 × 5 × 2 = 0.5.
        if (keepCrop && imageModel.getImageScale() > 0) {
            matrix.postScale(imageModel.getImageScale() * unit * pixel, imageModel.getImageScale() * unit * pixel);
            matrix.postTranslate(frame.left - imageModel.getImageStartPointX() * unit, frame.top - imageModel.getImageStartPointY() * unit);
        } else {
            // The larger ratio makes both sides cover the frame. A 2000×1500 bitmap in a 1000×500
            // frame gives max(0.5, 0.33) = 0.5, shown 1000×750 and centred.
            float cover = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.postScale(cover, cover);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * cover / 2, frame.centerY() - bitmap.getHeight() * cover / 2);
        }
        ivImage.setImageBitmap(bitmap);
        ivImage.setImageMatrix(matrix);
    }

    private boolean onImageTouch(View v, MotionEvent event) {
        // The detector sees every event first. The picture moves only under one finger, so a pinch
        // does not also drag it.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            ivImage.setImageMatrix(matrix);
        }
        // Updated on every event, touch-down included, so a drag measures from where the finger
        // landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private void rotate() {
        // Steps by 90 degrees, wrapping at 360. The turned picture is then shown covering the
        // frame rather than with the stored crop.
        imageModel.setImageRotation((imageModel.getImageRotation() + 90) % 360);
        showPicture(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled picker and a result with no URI.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        pickedUri = data.getData();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(pickedUri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Aims at about 2048 pixels on the longest side: 6000×4000 gives 6000 / 2048 = 2,
            // decoding about 3000×2000, while anything up to 4095 gives 1.
            options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / 2048);
            try (InputStream in = getContentResolver().openInputStream(pickedUri)) {
                picture = BitmapFactory.decodeStream(in, null, options);
            }
            // The full size is kept, so the pixel factor in save turns decoded pixels back into
            // original ones.
            originalWidth = bounds.outWidth;
            originalHeight = bounds.outHeight;
            imageModel.setImageWidth(bounds.outWidth);
            imageModel.setImageHeight(bounds.outHeight);
            // A new picture carries no orientation or rotation over and is shown covering the
            // frame.
            imageModel.setImageOrientation(0);
            imageModel.setImageRotation(0);
            showPicture(false);
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_book_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The part of the picture in the frame becomes the element's crop; a replaced picture is
     * uploaded first.
     */
    private void save() {
        if (bitmap != null) {
            // The inverse takes the frame back into bitmap pixels. Continuing the showPicture
            // example, a 1000-wide frame at scale 0.5 spans 2000 bitmap pixels, which is 4000
            // original pixels with pixel 2. That gives scale = 200 / 4000 = 0.05.
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF crop = new RectF(frame);
            inverse.mapRect(crop);
            float pixel = pictureWidth / bitmap.getWidth();
            float scale = elementModel.getContentWidth() / (crop.width() * pixel);
            imageModel.setImageScale(scale);
            // The crop's top-left in original pixels, times the scale, gives element units.
            imageModel.setImageStartPointX(crop.left * pixel * scale);
            imageModel.setImageStartPointY(crop.top * pixel * scale);
        }
        if (pickedUri == null) {
            finishWithElement();
            return;
        }
        // The dialog shows on subscribe and closes on success or failure. The URL goes into both
        // the image model and the element content. On failure a toast is shown and the screen
        // stays open.
        ImageUtils.uploadImage(getApplicationContext(), pickedUri)
                .compose(SchedulerTransformers.ioTransformer())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(() -> progressDialog.dismiss())
                .subscribe(url -> {
                    imageModel.setImageUrl(url);
                    elementModel.setElementContent(url);
                    finishWithElement();
                }, e -> showToast(getString(R.string.tfo_upload_failed)));
    }

    private void showProgress() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.tfo_uploading), true, false);
    }

    private void showToast(String msg) {
        android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    protected void finishWithElement() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("element_model_list", new ArrayList<>(Collections.singletonList(elementModel)));
        intent.putExtra("content_id", contentId);
        intent.putStringArrayListExtra("from_element_content_list", new ArrayList<>(Collections.singletonList(fromContent)));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
