/*
 * Binds SelectPayWayDialog's two payment radio buttons and sends both OK and cancel taps to its
 * btnClick, which must tell them apart by view id. unbind undoes every binding and can run only
 * once.
 */
package cn.ixbetec.party.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class SelectPayWayDialog_ViewBinding implements Unbinder {
    private SelectPayWayDialog target;

    private View viewBtnOk;
    private View viewBtnCancel;

    @UiThread
    public SelectPayWayDialog_ViewBinding(final SelectPayWayDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from source or has another type, and
        // the quoted text names the field or method in the message.
        target.mZhifub = Utils.findRequiredViewAsType(source, R.id.rb_zhifb, "field 'mZhifub'", RadioButton.class);
        target.mWexin = Utils.findRequiredViewAsType(source, R.id.rb_wexin, "field 'mWexin'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'btnClick'");
        viewBtnOk = view;
        // Debouncing drops further taps until the main thread posts its re-enable, so a quick
        // double tap reaches btnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btnClick'");
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPayWayDialog target = this.target;
        // A second unbind fails fast instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mZhifub = null;
        target.mWexin = null;

        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
