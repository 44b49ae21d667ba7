/*
 * Connects MineBranchActivity's four view fields to views found by id under a given root view, and
 * clears them again on unbind.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

/**
 * Provides direct reference to all views in MineBranchActivity
 *
 */

public class MineBranchActivity_ViewBinding implements Unbinder {

  private MineBranchActivity target;

  /**
   * Each lookup throws if its id is missing from the layout or the view has another type, so a
   * layout change fails at bind time.
   */
  @UiThread
  public MineBranchActivity_ViewBinding(MineBranchActivity target, View source) {
    this.target = target;

    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared first, so a second unbind call hits the null
    // check and throws instead of running twice.
    MineBranchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTitle = null;
    target.rvContent = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
  }
}
