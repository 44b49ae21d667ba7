/*
 * Binds the toolbar, the RecyclerView, the swipe-refresh layout and the empty-state container from
 * the source view into the activity's fields, and nulls them on unbind. The empty-state field is
 * typed LinearLayout, so the view with that id must be a LinearLayout or binding throws.
 */
package cn.ixbetec.party.ui.book.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class EventTimesActivity_ViewBinding implements Unbinder {
  private EventTimesActivity target;

  @UiThread
  public EventTimesActivity_ViewBinding(EventTimesActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong class stops construction with an exception
    // naming the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'", SwipeRefreshLayout.class);
    target.flBgEmpty = Utils.findRequiredViewAsType(source, R.id.fl_bg_empty, "field 'flBgEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventTimesActivity target = this.target;
    // Unbind is one-shot: after the first call target is null, and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvContent = null;
    target.srlRefreshLayout = null;
    target.flBgEmpty = null;
  }
}
