/*
 * A view whose background is one UriImageDrawable, created in the constructor, that setting a URI
 * or URL string loads and installs. Window attach and detach, including temporary detach, are
 * passed on to that drawable as onAttach and onDetach calls.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class DiaryBackgroundBodyView extends View {

    private UriImageDrawable backgroundDrawable;

    public DiaryBackgroundBodyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryBackgroundBodyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This one drawable instance is reused for every image later set on the view.
        backgroundDrawable = new UriImageDrawable(context);
    }

    public void setBackgroundDrawableCompat(Drawable drawable) {
        // setBackground exists only from API 16 (Jelly Bean); older versions need
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.setBackground(drawable);
        } else {
            super.setBackgroundDrawable(drawable);
        }
    }

    public void setImageUri(Uri uri) {
        backgroundDrawable.loadUri(uri);
        // Installed on each call, so the shared drawable replaces any background set elsewhere.
        setBackgroundDrawableCompat(backgroundDrawable);
    }

    public void setImageUrl(String url) {
        setImageUri(Uri.parse(url));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        backgroundDrawable.onDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // A temporary detach is handled the same way as leaving the window.
        backgroundDrawable.onDetach();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        backgroundDrawable.onAttach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        // Mirrors onStartTemporaryDetach, so every onDetach sent there is followed by an onAttach
        // here.
        backgroundDrawable.onAttach();
    }
}
