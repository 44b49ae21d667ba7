/*
 * Assigns the toolbar, the address text view and the info text view from the source view to the
 * activity's fields, and unbind sets them back to null once. The assignments happen in the
 * constructor, so the fields are usable as soon as binding returns.
 */
package cn.ixbetec.party.ui.book.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class LoginToReportActivity_ViewBinding implements Unbinder {
  private LoginToReportActivity target;

  @UiThread
  public LoginToReportActivity_ViewBinding(LoginToReportActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws, naming tvSite, if the id is missing or the view is not a TextView.
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginToReportActivity target = this.target;
    // A repeated unbind throws, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSite = null;
    target.tvInfo = null;
  }
}
