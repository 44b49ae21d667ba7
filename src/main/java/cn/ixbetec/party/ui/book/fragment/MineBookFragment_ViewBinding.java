/*
 * Binds a MineBookFragment's list, refresh layout and empty-state view fields to views looked up
 * by id in the given layout, and nulls them again on unbind. Each lookup is required, so a layout
 * missing one of the ids fails during construction. The constructor runs once per view, and unbind
 * may follow only once.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class MineBookFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which also marks the binding as
   * released.
   */
  private MineBookFragment target;

  @UiThread
  public MineBookFragment_ViewBinding(MineBookFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'", SwipeRefreshLayout.class);
    target.flBgEmpty = Utils.findRequiredViewAsType(source, R.id.fl_bg_empty, "field 'flBgEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBookFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srlRefreshLayout = null;
    target.flBgEmpty = null;
  }
}
