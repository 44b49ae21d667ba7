/*
 * Wraps a Fresco DraweeHolder in a plain Drawable so that an image loaded from a uri can be drawn
 * wherever a drawable can. The holder's top-level drawable does the drawing: this class passes it
 * bounds, alpha and the colour filter, and passes that drawable's invalidate and scheduling calls
 * up to its own callback. The host must call onAttach and onDetach so the holder knows when the
 * image is wanted.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;

/**
 * A drawable showing the image at a uri, loaded by Fresco; the view that shows it tells it when
 * it is attached and detached.
 */
public class UriImageDrawable extends Drawable implements Drawable.Callback {

    private final DraweeHolder<GenericDraweeHierarchy> holder;

    public UriImageDrawable(Context context) {
        // A fade duration of 0 shows the image as soon as it arrives.
        holder = DraweeHolder.create(new GenericDraweeHierarchyBuilder(context.getResources()).setFadeDuration(0).build(), context);
        // Without this callback, invalidations raised when the image arrives would not reach the
        // view that draws this drawable.
        holder.getTopLevelDrawable().setCallback(this);
    }

    public void loadUri(Uri uri) {
        holder.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(holder.getController())
                .build());
        invalidateSelf();
    }

    public void onAttach() {
        holder.onAttach();
    }

    public void onDetach() {
        holder.onDetach();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Drawable image = holder.getTopLevelDrawable();
        // Bounds are copied on every draw, so the image always follows this drawable's bounds.
        image.setBounds(getBounds());
        image.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        holder.getTopLevelDrawable().setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        holder.getTopLevelDrawable().setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the image may be missing or have transparent parts.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }
}
