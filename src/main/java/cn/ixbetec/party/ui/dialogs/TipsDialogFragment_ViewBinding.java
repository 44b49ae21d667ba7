/*
 * Fills TipsDialogFragment's three TextView fields and routes taps on tv_ok to cancle(); unbind
 * releases both.
 */
package cn.ixbetec.party.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class TipsDialogFragment_ViewBinding implements Unbinder {
  private TipsDialogFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewTvOk;

  @UiThread
  public TipsDialogFragment_ViewBinding(final TipsDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The untyped view is fetched first so that one view both fills tvOk and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'cancle'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvOk = null;

    // Detaching the listener stops later taps from calling cancle on a fragment whose bindings are
    // cleared.
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
