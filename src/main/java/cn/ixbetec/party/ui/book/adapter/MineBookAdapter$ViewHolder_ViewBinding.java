/*
 * Binds the nine view fields of MineBookAdapter.ViewHolder from an inflated item view and clears
 * them again. The constructor looks up each id with findRequiredViewAsType, which fails if a view
 * is absent or has the wrong class. unbind nulls every field so the holder no longer refers to the
 * views.
 */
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

public class MineBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private MineBookAdapter.ViewHolder target;

  @UiThread
  public MineBookAdapter$ViewHolder_ViewBinding(MineBookAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field so that a missing or mistyped view produces an error that says
    // which field failed.
    target.ivBookbg = Utils.findRequiredViewAsType(source, R.id.iv_bookbg, "field 'ivBookbg'", ImageView.class);
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.flBookCover = Utils.findRequiredViewAsType(source, R.id.fl_book_cover, "field 'flBookCover'", RatioFrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBookAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails the check above.
    this.target = null;

    target.ivBookbg = null;
    target.ivBook = null;
    target.flBookCover = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.tvEdit = null;
    target.tvPrint = null;
    target.llMenu = null;
  }
}
