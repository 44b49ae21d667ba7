/*
 * Replaces a failed image load with an error image read from a file, when such a file exists.
 * Fresco calls onFailure for the watched view; the listener resolves the error resource to a path
 * through FrescoUtils and loads it into the same view at a square size. If no file is found,
 * Fresco's default failure handling runs instead.
 */
package cn.ixbetec.open.util;

import android.net.Uri;
import android.support.annotation.DrawableRes;

import cn.ixbetec.open.R;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class FallbackImageListener extends BaseControllerListener {

    private SimpleDraweeView draweeView;

    @DrawableRes
    private int errorResId = R.drawable.img_load_error;

    private int size;

    public SimpleDraweeView getDraweeView() {

        return draweeView;
    }

    public FallbackImageListener(SimpleDraweeView draweeView, int errorResId, int size) {
        this.draweeView = draweeView;
        this.errorResId = errorResId;
        this.size = size;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // The error image is loaded as a file Uri at size by size pixels, into the same view that
        // failed.
        File file = new File(FrescoUtils.getRes(getDraweeView().getContext(), errorResId));
        if (file.exists()) {
            FrescoUtils.loadSimple(getDraweeView(), Uri.fromFile(file).toString(), size, size);
        } else {
            super.onFailure(id, throwable);
        }
    }

}
