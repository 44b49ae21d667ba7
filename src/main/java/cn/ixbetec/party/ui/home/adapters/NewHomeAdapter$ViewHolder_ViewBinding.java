/*
 * Fills the fourteen view fields of a NewHomeAdapter.ViewHolder from its inflated grid row and
 * clears them again in unbind. The constructor resolves each id against source and casts the view
 * to the field's type. unbind nulls the holder reference first, then every field, so it can run
 * only once per binding.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

import com.github.rayboot.widget.ratioview.RatioImageView;

/**
 * ButterKnife.bind uses this class for the grid-row ViewHolder, and it holds that holder until
 * unbind.
 */
public class NewHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewHomeAdapter.ViewHolder target;

  @UiThread
  public NewHomeAdapter$ViewHolder_ViewBinding(NewHomeAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class in source makes the lookup fail with an error
    // naming the field, so the grid layout must define all fourteen ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivContentImg1 = Utils.findRequiredViewAsType(source, R.id.iv_content_img1, "field 'ivContentImg1'", RatioImageView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.llGrid1 = Utils.findRequiredViewAsType(source, R.id.ll_grid1, "field 'llGrid1'", LinearLayout.class);
    target.ivContentImg2 = Utils.findRequiredViewAsType(source, R.id.iv_content_img2, "field 'ivContentImg2'", RatioImageView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    target.llGrid2 = Utils.findRequiredViewAsType(source, R.id.ll_grid2, "field 'llGrid2'", LinearLayout.class);
    target.ivContentImg3 = Utils.findRequiredViewAsType(source, R.id.iv_content_img3, "field 'ivContentImg3'", RatioImageView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tvContent3'", TextView.class);
    target.llGrid3 = Utils.findRequiredViewAsType(source, R.id.ll_grid3, "field 'llGrid3'", LinearLayout.class);
    // These three unsuffixed fields are the slot the adapter fills from the first child; the
    // numbered fields hold children 1 to 3.
    target.ivContentImg = Utils.findRequiredViewAsType(source, R.id.iv_content_img, "field 'ivContentImg'", RatioImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; the exception stops a double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.ivContentImg1 = null;
    target.tvContent1 = null;
    target.llGrid1 = null;
    target.ivContentImg2 = null;
    target.tvContent2 = null;
    target.llGrid2 = null;
    target.ivContentImg3 = null;
    target.tvContent3 = null;
    target.llGrid3 = null;
    // The fields are cleared in the same order they were bound, one for each lookup above.
    target.ivContentImg = null;
    target.tvContent = null;
    target.llRoot = null;
  }
}
