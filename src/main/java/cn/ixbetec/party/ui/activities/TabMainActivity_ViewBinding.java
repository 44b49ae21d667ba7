/*
 * Copies views from a source view into the activity's fields by resource id, and clears them again
 * on unbind. Each lookup uses findRequiredViewAsType, which throws when the id is missing or the
 * view has another type, so the layout must contain every listed view. The four tab views are
 * gathered into one list in tab1 to tab4 order, the order the activity's index-based code relies
 * on.
 */
package cn.ixbetec.party.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class TabMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already gone.
   */
  private TabMainActivity target;

  @UiThread
  public TabMainActivity_ViewBinding(TabMainActivity target, View source) {
    this.target = target;

    target.tvStudy = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'tvStudy'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.flToorbar = Utils.findRequiredViewAsType(source, R.id.fl_toorbar, "field 'flToorbar'", FrameLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    target.menuNavs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tab1, "field 'menuNavs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab2, "field 'menuNavs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab3, "field 'menuNavs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab4, "field 'menuNavs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMainActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, including the tab list, so the activity no longer holds the views.
    target.tvStudy = null;
    target.tvRecommend = null;
    target.tvMine = null;
    target.ivMenu = null;
    target.flToorbar = null;
    target.container = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.ivSetting = null;
    target.ivGuide = null;
    target.menuNavs = null;
  }
}
