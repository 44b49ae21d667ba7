/*
 * Fills SelectContentTimeActivity's eight annotated view fields from the inflated layout, and sets
 * them back to null on unbind. The reference to the activity is held only between those two steps.
 */
package cn.ixbetec.party.ui.book.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

/**
 * Binds SelectContentTimeActivity's views by id; every lookup is required.
 */
public class SelectContentTimeActivity_ViewBinding implements Unbinder {
  private SelectContentTimeActivity target;

  @UiThread
  public SelectContentTimeActivity_ViewBinding(SelectContentTimeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong view type; the quoted
    // field name goes into that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.llSources = Utils.findRequiredViewAsType(source, R.id.ll_sources, "field 'llSources'", LinearLayout.class);
    target.tvCollections = Utils.findRequiredViewAsType(source, R.id.tv_collections, "field 'tvCollections'", TextView.class);
    target.tvPublished = Utils.findRequiredViewAsType(source, R.id.tv_published, "field 'tvPublished'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // The field name and the id differ here: llEmpty is bound to R.id.fl_bg_empty.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.fl_bg_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContentTimeActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binder no longer references the activity.
    this.target = null;

    target.toolbar = null;
    target.tvSubject = null;
    target.llSources = null;
    target.tvCollections = null;
    target.tvPublished = null;
    target.rvContent = null;
    target.llEmpty = null;
    target.tvCreate = null;
  }
}
