/*
 * Binds a StudyBookFragment's list, refresh layout and empty-state view fields to views looked up
 * by id in the given layout, and nulls them on unbind. Each lookup is required, so a layout
 * missing an id fails while binding. The binding is made once per view and released at most once.
 */
package cn.ixbetec.party.ui.book.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class StudyBookFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind clears this reference, and a cleared reference marks the binding
   * as released.
   */
  private StudyBookFragment target;

  @UiThread
  public StudyBookFragment_ViewBinding(StudyBookFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'", SwipeRefreshLayout.class);
    target.flBgEmpty = Utils.findRequiredViewAsType(source, R.id.fl_bg_empty, "field 'flBgEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyBookFragment target = this.target;
    // A null target means unbind already ran, so a second call throws rather than silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srlRefreshLayout = null;
    target.flBgEmpty = null;
  }
}
