/*
 * Binds a RecommendBookFragment's list, refresh layout and empty-state view fields to views found
 * by id in the given layout, and clears them on unbind. Every lookup is required, so a missing or
 * mistyped view fails at construction. Bind once per inflated view and unbind at most once.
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

public class RecommendBookFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind nulls this reference to record that the bindings were cleared.
   */
  private RecommendBookFragment target;

  @UiThread
  public RecommendBookFragment_ViewBinding(RecommendBookFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'", SwipeRefreshLayout.class);
    target.flBgEmpty = Utils.findRequiredViewAsType(source, R.id.fl_bg_empty, "field 'flBgEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBookFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srlRefreshLayout = null;
    target.flBgEmpty = null;
  }
}
