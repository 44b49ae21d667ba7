/*
 * Fills the two view fields of a GridMenuActivity from a root view and clears them on unbind. Each
 * lookup uses findRequiredViewAsType, which fails on a missing or wrongly typed view.
 */
package cn.ixbetec.party.ui.home.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class GridMenuActivity_ViewBinding implements Unbinder {
  private GridMenuActivity target;

  @UiThread
  public GridMenuActivity_ViewBinding(GridMenuActivity target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridMenuActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.toolbar = null;
  }
}
