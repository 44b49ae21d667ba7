/*
 * Takes the default dialog from DialogFragment, gives it the inflated pay-way layout, and sets a
 * transparent background with no title. OK reports the position of the checked radio button among
 * the RadioGroup's children, so the pay type number follows the order of the buttons in the
 * layout. Cancel reports onCancel. Neither button dismisses the dialog.
 */
package cn.ixbetec.party.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import cn.ixbetec.party.R;

/**
 * 党费支付方式选择: WeChat (0), Alipay (1) or Hebao (2); the caller dismisses it.
 */
public class PartyDuesSelectPayWayDialog extends DialogFragment {

    /**
     * Until it is set, both buttons do nothing.
     */
    private OnPayWaySelectListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_party_dues_select_pay_way, null);
        RadioGroup group = (RadioGroup) v.findViewById(R.id.rg_pay_way);
        v.findViewById(R.id.btn_ok).setOnClickListener(view -> {
            if (listener != null) {
                // With nothing checked, getCheckedRadioButtonId is -1, findViewById returns null,
                // and indexOfChild then reports -1.
                listener.onPayWaySelected(group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())));
            }
        });
        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView, which would otherwise make the request throw.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        return dialog;
    }

    public void setOnPayWaySelectListener(OnPayWaySelectListener listener) {
        this.listener = listener;
    }

    public interface OnPayWaySelectListener {
        void onPayWaySelected(int payType);

        void onCancel();
    }
}
