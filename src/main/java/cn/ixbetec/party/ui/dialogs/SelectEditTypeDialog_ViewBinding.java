/*
 * Fills SelectEditTypeDialog's two TextView fields from its inflated view and clears them again on
 * unbind; ButterKnife.bind creates it.
 */
package cn.ixbetec.party.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class SelectEditTypeDialog_ViewBinding implements Unbinder {
  private SelectEditTypeDialog target;

  @UiThread
  public SelectEditTypeDialog_ViewBinding(SelectEditTypeDialog target, View source) {
    this.target = target;

    // Throws if the id is absent from the view or the view is not a TextView.
    target.tvPhonePublish = Utils.findRequiredViewAsType(source, R.id.tv_phone_publish, "field 'tvPhonePublish'", TextView.class);
    target.tvPcPublish = Utils.findRequiredViewAsType(source, R.id.tv_pc_publish, "field 'tvPcPublish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEditTypeDialog target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhonePublish = null;
    target.tvPcPublish = null;
  }
}
