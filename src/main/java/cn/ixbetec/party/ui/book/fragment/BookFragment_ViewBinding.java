/*
 * Fills the pager title container, underline indicator and ViewPager fields of BookFragment from
 * its inflated layout, and clears them on unbind.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

import com.viewpagerindicator.UnderlinePageIndicator;

public class BookFragment_ViewBinding implements Unbinder {
  private BookFragment target;

  @UiThread
  public BookFragment_ViewBinding(BookFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws here with the field name in the message.
    target.llPagerTitle = Utils.findRequiredViewAsType(source, R.id.ll_pager_title, "field 'llPagerTitle'", LinearLayout.class);
    target.vpUnderlinePagerIndicator = Utils.findRequiredViewAsType(source, R.id.vp_underline_pager_indicator, "field 'vpUnderlinePagerIndicator'", UnderlinePageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPagerTitle = null;
    target.vpUnderlinePagerIndicator = null;
    target.viewPager = null;
  }
}
