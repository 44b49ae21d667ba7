/*
 * Fills the view fields of a NewHomeAdapter.TitleViewHolder from its inflated row view and clears
 * them again later. The constructor looks up each required view by id and casts it to the field's
 * type. unbind nulls the same eight fields and drops the holder reference, so a second unbind
 * fails.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

/**
 * ButterKnife.bind uses this class for TitleViewHolder. While bound, target is non-null.
 */
public class NewHomeAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private NewHomeAdapter.TitleViewHolder target;

  @UiThread
  public NewHomeAdapter$TitleViewHolder_ViewBinding(NewHomeAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if source lacks the id or the view has
    // another type, so the title layout must contain all eight ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvSecondTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_second_title1, "field 'tvSecondTitle1'", TextView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    target.tvSecondTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_second_title2, "field 'tvSecondTitle2'", TextView.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    target.tvSecondTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_second_title3, "field 'tvSecondTitle3'", TextView.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeAdapter.TitleViewHolder target = this.target;
    // A null target is the only record of an earlier unbind, which is why it is cleared before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.tvSecondTitle1 = null;
    target.rl1 = null;
    target.tvSecondTitle2 = null;
    target.rl2 = null;
    target.tvSecondTitle3 = null;
    target.rl3 = null;
  }
}
