/*
 * Fills EventTimesFragment's list, refresh layout, empty view and create-book bar from its
 * inflated view, and nulls them on unbind; ButterKnife.bind creates it.
 */
package cn.ixbetec.party.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class EventTimesFragment_ViewBinding implements Unbinder {
  private EventTimesFragment target;

  @UiThread
  public EventTimesFragment_ViewBinding(EventTimesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all four.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.fl_bg_empty, "field 'llEmpty'", LinearLayout.class);
    target.llCreateBook = Utils.findRequiredViewAsType(source, R.id.ll_create_book, "field 'llCreateBook'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventTimesFragment target = this.target;
    // Unbinding a second time fails here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srlRefreshLayout = null;
    target.llEmpty = null;
    target.llCreateBook = null;
  }
}
