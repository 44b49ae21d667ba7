/*
 * Resolves the pager indicator, the ViewPager, the three tab text views, the menu image and the
 * toolbar from the source view into the activity's fields. unbind sets each of them back to null.
 * The constructor must run before the activity uses these fields, and unbind may run only once.
 */
package cn.ixbetec.party.ui.book.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

import com.viewpagerindicator.UnderlinePageIndicator;

public class BookActivity_ViewBinding implements Unbinder {
  private BookActivity target;

  @UiThread
  public BookActivity_ViewBinding(BookActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name appears in that error.
    target.vpUnderlinePagerIndicator = Utils.findRequiredViewAsType(source, R.id.vp_underline_pager_indicator, "field 'vpUnderlinePagerIndicator'", UnderlinePageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewPager'", ViewPager.class);
    target.tvStudy = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'tvStudy'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookActivity target = this.target;
    // target is read and cleared first, so a second call finds null and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these fields in the activity gets null, so no view access may
    // follow it.
    target.vpUnderlinePagerIndicator = null;
    target.viewPager = null;
    target.tvStudy = null;
    target.tvRecommend = null;
    target.tvMine = null;
    target.ivMenu = null;
    target.toolbar = null;
  }
}
