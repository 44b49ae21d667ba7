/*
 * Links SelectPhotoActivity's annotated view fields to views in a layout and later clears them.
 * The constructor finds each required view by id in the source view and casts it to its field's
 * type. unbind sets those fields back to null and may run only once.
 */
package cn.ixbetec.party.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

import com.commonsware.cwac.camera.CameraView;

public class SelectPhotoActivity_ViewBinding implements Unbinder {
    private SelectPhotoActivity target;

    @UiThread
    public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
        // With no source given, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target, View source) {
        this.target = target;

        // The quoted field description is used to name the field if the lookup fails.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mPhotoGrid = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'mPhotoGrid'", GridView.class);
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'mCameraView'", CameraView.class);
        target.mFlCameraView = Utils.findRequiredViewAsType(source, R.id.flCameraView, "field 'mFlCameraView'", FrameLayout.class);
        target.tvOK = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOK'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPhotoActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mPhotoGrid = null;
        target.mCameraView = null;
        target.mFlCameraView = null;
        target.tvOK = null;
    }
}
