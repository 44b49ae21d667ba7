/*
 * newInstance stores the starting pay type in the arguments. onCreateDialog supplies a dialog
 * themed with DialogStyle. onCreateView inflates the layout, binds both radio buttons and checks
 * one of them from that type. btnClick turns the checked button back into 1 or 2 for the listener.
 */
package cn.ixbetec.party.ui.views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;

/**
 * Asks how to pay an order: 1 is Alipay, 2 is WeChat. The type given to newInstance is checked first.
 */
public class SelectPayWayDialog extends DialogFragment {

    @BindView(R.id.rb_zhifb)
    RadioButton mZhifub;
    @BindView(R.id.rb_wexin)
    RadioButton mWexin;

    /**
     * A plain field, so a re-created fragment has no listener until it is set again.
     */
    private PayWayListener payWayListener;

    /**
     * onCreateView reads getArguments() without a null check, so the dialog must be created here
     * rather than through the constructor.
     */
    public static SelectPayWayDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SelectPayWayDialog fragment = new SelectPayWayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPayWayListener(PayWayListener payWayListener) {
        this.payWayListener = payWayListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_pay_way, container, false);
        ButterKnife.bind(this, view);
        // When "type" is absent the default 2 applies. Any value other than 1, such as 0 or 3,
        // checks mWexin.
        if (getArguments().getInt("type", 2) == 1) {
            mZhifub.setChecked(true);
        } else {
            mWexin.setChecked(true);
        }
        return view;
    }

    /**
     * btn_ok reports 1 when mZhifub is checked and 2 otherwise; any other view counts as cancel.
     * With no listener the dialog dismisses itself. With a listener set, dismissing is left to the
     * listener.
     */
    public void btnClick(View view) {
        if (payWayListener == null) {
            dismiss();
            return;
        }
        if (view.getId() == R.id.btn_ok) {
            payWayListener.onSelect(mZhifub.isChecked() ? 1 : 2);
        } else {
            payWayListener.onCancel();
        }
    }

    public interface PayWayListener {
        void onSelect(int type);

        void onCancel();
    }
}
