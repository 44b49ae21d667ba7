/*
 * Binds the date text and select icon of a SelectEventTimeAdapter.TitleViewHolder from its
 * inflated title layout, and clears them on unbind. Both ids must exist in the layout with the
 * matching view classes, or the lookup throws.
 */
package cn.ixbetec.party.ui.photo.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class SelectEventTimeAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private SelectEventTimeAdapter.TitleViewHolder target;

  @UiThread
  public SelectEventTimeAdapter$TitleViewHolder_ViewBinding(SelectEventTimeAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEventTimeAdapter.TitleViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.ivSelect = null;
  }
}
