/*
 * Shows a two-choice dialog whose two options are relabelled edit (编辑) and delete (删除). Clicks on
 * both go to the one listener passed to newInstance, so the caller tells the options apart by view
 * id: tv_phone_publish is edit and tv_pc_publish is delete. This class never calls dismiss itself.
 */
package cn.ixbetec.party.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;

/**
 * 编辑事迹弹框
 */

public class SelectEditTypeDialog extends DialogFragment {
    @BindView(R.id.tv_phone_publish)
    TextView tvPhonePublish;
    @BindView(R.id.tv_pc_publish)
    TextView tvPcPublish;

    ContentObj content;

    /**
     * Set by newInstance directly on the instance, not through the arguments Bundle.
     */
    View.OnClickListener clickListener;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public SelectEditTypeDialog() {
    }

    public static SelectEditTypeDialog newInstance(View.OnClickListener listener) {
        Bundle args = new Bundle();
        SelectEditTypeDialog fragment = new SelectEditTypeDialog();
        fragment.clickListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses R.style.DialogStyle, and the view from onCreateView becomes its content.
        return new Dialog(getActivity(), R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_publish_type_dialog, container, false);
        ButterKnife.bind(this, rootView);
        // The same listener goes on both views, and it runs after ButterKnife.bind has filled
        // these fields.
        tvPcPublish.setOnClickListener(clickListener);
        tvPhonePublish.setOnClickListener(clickListener);
        // The layout is shared with SelectPublishTypeDialog, so these labels replace the publish
        // labels set in the layout.
        tvPhonePublish.setText("编辑");
        tvPcPublish.setText("删除");

        content = (ContentObj) getArguments().getSerializable("content");

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
