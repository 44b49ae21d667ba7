/*
 * Shows a message in a borderless dialog with a transparent background. The message comes from the
 * arguments under "msg" and goes into tvContent. Tapping tv_ok dismisses it. The view is built
 * inside onCreateDialog, not onCreateView, and is bound there.
 */
package cn.ixbetec.party.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixbetec.party.R;

public class TipsDialogFragment extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * A null msg is stored as it is and shows as empty text.
     */
    public static TipsDialogFragment newInstance(String msg) {
        TipsDialogFragment f = new TipsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The default dialog from super gets its content set by hand, since this class has no
        // onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //  set xml view
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 调用系统级服务
        View view = inflater.inflate(R.layout.fragment_tips_dialog, null); // 获取视图
        // Binding must come before the setText below, because tvContent stays null until then.
        ButterKnife.bind(this, view);
        // 透明背景，去掉标题栏
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Android only accepts requestFeature before content is set, so this line must stay above
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // tvTitle keeps whatever text the layout gives it.
        tvContent.setText(getArguments().getString("msg"));
        return dialog;
    }

    /**
     * Bound by the generated binding through a debouncing click listener on tv_ok.
     */
    @OnClick(R.id.tv_ok)
    public void cancle() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
