/*
 * Fills the four view fields of a SpecialHomeActivity from a root view and clears them again on
 * unbind. Each lookup uses findRequiredViewAsType, which fails when the id is missing or the view
 * has another type, such as a view_banner that is not an ADBannerView.
 */
package cn.ixbetec.party.ui.home.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.ADBannerView;

public class SpecialHomeActivity_ViewBinding implements Unbinder {
  private SpecialHomeActivity target;

  @UiThread
  public SpecialHomeActivity_ViewBinding(SpecialHomeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewBanner = Utils.findRequiredViewAsType(source, R.id.view_banner, "field 'viewBanner'", ADBannerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialHomeActivity target = this.target;
    // target doubles as the bound flag, so unbind works only once and a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewBanner = null;
    target.rvContent = null;
    target.llRoot = null;
  }
}
