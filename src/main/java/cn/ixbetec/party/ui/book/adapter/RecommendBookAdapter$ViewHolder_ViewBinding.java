package cn.ixbetec.party.ui.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

import com.github.rayboot.widget.ratioview.RatioFrameLayout;

/**
 * Binds the eight view fields of RecommendBookAdapter.ViewHolder from an inflated item view and
 * clears them again. Each lookup uses findRequiredViewAsType, which fails when the id is missing
 * or the view has another class. unbind nulls every field and may be called only once.
 */
public class RecommendBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private RecommendBookAdapter.ViewHolder target;

  @UiThread
  public RecommendBookAdapter$ViewHolder_ViewBinding(RecommendBookAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field name passed with each id makes a lookup failure report the field it was for.
    target.ivBookbg = Utils.findRequiredViewAsType(source, R.id.iv_bookbg, "field 'ivBookbg'", ImageView.class);
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.flBookCover = Utils.findRequiredViewAsType(source, R.id.fl_book_cover, "field 'flBookCover'", RatioFrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendBookAdapter.ViewHolder target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.ivBookbg = null;
    target.ivBook = null;
    target.flBookCover = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.tvPrint = null;
    target.llMenu = null;
  }
}
