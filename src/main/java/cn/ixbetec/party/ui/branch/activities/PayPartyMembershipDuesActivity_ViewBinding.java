/*
 * Connects PayPartyMembershipDuesActivity's four @BindView fields to views found by id under a
 * given root view, and unbind sets them back to null.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

/**
 * Provides direct reference to all views in PayPartyMembershipDuesActivity
 */

public class PayPartyMembershipDuesActivity_ViewBinding implements Unbinder {

  private PayPartyMembershipDuesActivity target;

  /**
   * Each lookup throws if its id is absent from the layout or the view has the wrong type, so
   * layout changes fail at bind time rather than at first use.
   */
  @UiThread
  public PayPartyMembershipDuesActivity_ViewBinding(PayPartyMembershipDuesActivity target,
                                                    View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_bg_empty, "field 'flEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the stored target before the fields means a repeated unbind throws at the null
    // check.
    PayPartyMembershipDuesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.flEmpty = null;
  }
}
