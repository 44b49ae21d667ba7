/*
 * Binds OrderWebActivity's toolbar, WebView and root LinearLayout fields to views found by id in
 * the given source view. findRequiredViewAsType fails when a view is absent or of another type,
 * and unbind nulls all three.
 */
package cn.ixbetec.party.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class OrderWebActivity_ViewBinding implements Unbinder {
  private OrderWebActivity target;

  @UiThread
  public OrderWebActivity_ViewBinding(OrderWebActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWvOrder = Utils.findRequiredViewAsType(source, R.id.wv_order, "field 'mWvOrder'", WebView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderWebActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWvOrder = null;
    target.mLlRoot = null;
  }
}
