/*
 * Connects a TemplateHolder to its views and later releases them. The constructor looks up the
 * cover and mask image views as required views, and looks up the paper-name text view as an
 * optional view. unbind then clears all three fields and the stored target, and it may be called
 * only once.
 */
package cn.ixbetec.party.ui.notebook.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class CoverTemplatesAdapter$TemplateHolder_ViewBinding implements Unbinder {
  private CoverTemplatesAdapter.TemplateHolder target;

  @UiThread
  public CoverTemplatesAdapter$TemplateHolder_ViewBinding(CoverTemplatesAdapter.TemplateHolder target,
      View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
    // With an optional lookup, tvPaperName stays null when the inflated layout has no
    // tv_paper_name view, which is why PagerAdapter2 checks it before setting text.
    target.tvPaperName = Utils.findOptionalViewAsType(source, R.id.tv_paper_name, "field 'tvPaperName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverTemplatesAdapter.TemplateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails at the null check
    // above rather than running twice.
    this.target = null;

    target.ivCover = null;
    target.ivMask = null;
    target.tvPaperName = null;
  }
}
