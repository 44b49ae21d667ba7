/*
 * Fills InsertPageSettingActivity's four view fields from the layout and clears them again on
 * unbind. The constructor runs when ButterKnife.bind is called, and unbind may run only once.
 */
package cn.ixbetec.party.ui.notebook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

/**
 * Binds InsertPageSettingActivity's views by id; every lookup is required.
 */
public class InsertPageSettingActivity_ViewBinding implements Unbinder {
  private InsertPageSettingActivity target;

  @UiThread
  public InsertPageSettingActivity_ViewBinding(InsertPageSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout change fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
    target.tvFront = Utils.findRequiredViewAsType(source, R.id.tv_front, "field 'tvFront'", TextView.class);
    target.tvInside = Utils.findRequiredViewAsType(source, R.id.tv_inside, "field 'tvInside'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsertPageSettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvNone = null;
    target.tvFront = null;
    target.tvInside = null;
  }
}
