/*
 * Binds the close image and the two buttons of an UploadImagesDialog from source into its fields,
 * and unbind clears them once. All three views are required, so a layout missing any of these ids
 * makes the constructor throw. No click listeners are attached here.
 */
package cn.ixbetec.party.ui.notebook.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class UploadImagesDialog_ViewBinding implements Unbinder {
  private UploadImagesDialog target;

  @UiThread
  public UploadImagesDialog_ViewBinding(UploadImagesDialog target, View source) {
    this.target = target;

    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", ImageView.class);
    target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btnUpload'", AppCompatButton.class);
    target.btnNope = Utils.findRequiredViewAsType(source, R.id.btn_nope, "field 'btnNope'", AppCompatButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Repeated unbind calls throw IllegalStateException because target is already null.
    UploadImagesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.btnUpload = null;
    target.btnNope = null;
  }
}
