/*
 * Looks up the payment result screen's toolbar, app bar, name and fee labels, two status layouts
 * and two buttons in the given root view, stores them in the activity's fields, and routes each
 * button's clicks to payError or payComplete. The two button views are also kept here so that
 * unbind can detach their listeners after it clears every field it set.
 */
package cn.ixbetec.party.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

/**
 * 支付结果页面
 *
 */
public class PayStatusActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a second unbind finds it null and throws.
   */
  private PayStatusActivity target;

  private View payErrorView;
  private View payCompleteView;

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong type,
   * and the description string names the field in that error.
   */
  @UiThread
  public PayStatusActivity_ViewBinding(PayStatusActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
    target.mTvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mTvPayName'", TextView.class);
    target.mTvPayFee = Utils.findRequiredViewAsType(source, R.id.tv_pay_fee, "field 'mTvPayFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_pay_error, "field 'mTvPayError' and method 'payError'");
    target.mTvPayError = Utils.castView(view, R.id.bt_pay_error, "field 'mTvPayError'", Button.class);
    payErrorView = view;
    // The debouncing listener drops further clicks that arrive before the main thread resets it
    // after this one, so a quick double tap calls payError once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.payError();
      }
    });
    target.mLlPayStatusError = Utils.findRequiredViewAsType(source, R.id.ll_pay_status_error, "field 'mLlPayStatusError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_pay_complete, "field 'mTvPayComplete' and method 'payComplete'");
    target.mTvPayComplete = Utils.castView(view, R.id.bt_pay_complete, "field 'mTvPayComplete'", Button.class);
    payCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.payComplete();
      }
    });
    target.mLlPayStatusOk = Utils.findRequiredViewAsType(source, R.id.ll_pay_status_ok, "field 'mLlPayStatusOk'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes unbind usable only once.
    PayStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mAppBar = null;
    target.mTvPayName = null;
    target.mTvPayFee = null;
    target.mTvPayError = null;
    target.mLlPayStatusError = null;
    target.mTvPayComplete = null;
    target.mLlPayStatusOk = null;

    payErrorView.setOnClickListener(null);
    payErrorView = null;
    payCompleteView.setOnClickListener(null);
    payCompleteView = null;
  }
}
