/*
 * Binds the four views of a CartPrintPaperGvAdapter.ViewHolder from an inflated row, then clears
 * them later. The constructor fills the holder's fields by resource id and expected type. unbind
 * drops those references along with the binding's own, and may run only once.
 */
package cn.ixbetec.party.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

import com.github.rayboot.widget.ratioview.RatioImageView;

public class CartPrintPaperGvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CartPrintPaperGvAdapter.ViewHolder target;

  @UiThread
  public CartPrintPaperGvAdapter$ViewHolder_ViewBinding(CartPrintPaperGvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source has no view with that id or the
    // view has another type.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", RatioImageView.class);
    target.mTvBookSize = Utils.findRequiredViewAsType(source, R.id.tv_book_size, "field 'mTvBookSize'", TextView.class);
    target.mTvBookSizeDetail = Utils.findRequiredViewAsType(source, R.id.tv_book_size_detail, "field 'mTvBookSizeDetail'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartPrintPaperGvAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTvBookSize = null;
    target.mTvBookSizeDetail = null;
    target.mLlRoot = null;
  }
}
