/*
 * Fills OrganizationFragment's grid and empty-placeholder fields by id from the inflated layout,
 * and clears them again in unbind; each lookup fails if the id is missing or of the wrong class.
 */
package cn.ixbetec.party.ui.branch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class OrganizationFragment_ViewBinding implements Unbinder {
  private OrganizationFragment target;

  @UiThread
  public OrganizationFragment_ViewBinding(OrganizationFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mFlBgEmpty = Utils.findRequiredViewAsType(source, R.id.fl_bg_empty, "field 'mFlBgEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationFragment target = this.target;
    // target is cleared on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.mFlBgEmpty = null;
  }
}
