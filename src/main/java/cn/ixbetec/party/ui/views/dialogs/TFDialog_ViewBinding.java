/*
 * Wires the views of a TFDialog layout into the dialog's fields and clears them again. The
 * constructor looks up six views in the given source view and assigns them to the target. unbind
 * later sets the same six fields to null and drops the target, so it may run only once per
 * binding.
 */
package cn.ixbetec.party.ui.views.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class TFDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private TFDialog target;

  @UiThread
  public TFDialog_ViewBinding(TFDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view has another type; the
    // quoted field name goes into that error message.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogTitleLine = Utils.findRequiredViewAsType(source, R.id.dialog_title_line, "field 'dialogTitleLine'", ImageView.class);
    target.dialogMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'dialogMessage'", TextView.class);
    target.dialogNegativeButton = Utils.findRequiredViewAsType(source, R.id.dialog_negative_button, "field 'dialogNegativeButton'", TextView.class);
    target.dialogPositiveButton = Utils.findRequiredViewAsType(source, R.id.dialog_positive_button, "field 'dialogPositiveButton'", TextView.class);
    target.dialogMain = Utils.findRequiredViewAsType(source, R.id.dialog_main, "field 'dialogMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TFDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogTitleLine = null;
    target.dialogMessage = null;
    target.dialogNegativeButton = null;
    target.dialogPositiveButton = null;
    target.dialogMain = null;
  }
}
