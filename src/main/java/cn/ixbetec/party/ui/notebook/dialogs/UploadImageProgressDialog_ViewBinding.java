/*
 * Binds an UploadImageProgressDialog's close text, progress bar and message view from source into
 * its fields, and unbind clears them once. The close view is optional: findOptionalViewAsType
 * leaves tvClose null when the layout lacks tv_close, so the dialog's code must check it before
 * use.
 */
package cn.ixbetec.party.ui.notebook.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.IconText;

public class UploadImageProgressDialog_ViewBinding implements Unbinder {
  private UploadImageProgressDialog target;

  @UiThread
  public UploadImageProgressDialog_ViewBinding(UploadImageProgressDialog target, View source) {
    this.target = target;

    target.tvClose = Utils.findOptionalViewAsType(source, R.id.tv_close, "field 'tvClose'", IconText.class);
    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.uploadProgressBar, "field 'uploadProgressBar'", ProgressBar.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", AppCompatTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clearing target before nulling the fields makes any repeated unbind hit the exception.
    UploadImageProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.uploadProgressBar = null;
    target.tvMessage = null;
  }
}
