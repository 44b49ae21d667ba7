/*
 * Shows a loading indicator with a message that a touch outside does not close, built through the
 * BaseDialog hooks. newInstance stores the message in the fragment arguments. createContentView
 * reads it back, falls back to the loading string when it is empty, and starts the spinner's
 * drawable animation. show and dismiss use state-loss-tolerant calls, so they can run after the
 * host's state is saved.
 */
package cn.ixbetec.party.ui.views.dialogs;

import android.app.Dialog;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixbetec.party.R;

public class TFProgressDialog extends BaseDialog {
    private String message;
    private TextView messageView;
    private ImageView progressImage;

    /**
     * 初始化方法
     *
     * @param message
     */
    public static TFProgressDialog newInstance(String message) {
        TFProgressDialog tfProgressDialog = new TFProgressDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        tfProgressDialog.setArguments(args);
        return tfProgressDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置dialog大小
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.TFProgressDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getActivity(), R.layout.layout_progress, null);
        messageView = (TextView) view.findViewById(R.id.dialog_progress_message);
        // The layout's progress image must carry an Animatable drawable, because its animation is
        // started below through a cast.
        progressImage = (ImageView) view.findViewById(R.id.dialog_progress);
        // Without arguments the message field keeps whatever it already held, which is null on a
        // fresh instance and so leads to the loading text.
        message = getArguments() == null ? message : getArguments().getString("message");
        messageView.setText(TextUtils.isEmpty(message) ? getResources().getString(R.string.loading) : message);
        ((Animatable) progressImage.getDrawable()).start();
        return view;
    }

    /**
     * 显示
     *
     * @param manager
     * @param tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Adding only when not already added keeps repeated show calls from attaching the same
        // fragment twice.
        if (!isAdded()) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

}
