/*
 * Lets the user choose how to publish a ContentObj. The pc option starts PublishByPcActivity and
 * the phone option starts PublishEventTimeActivity, and each gets the same content. newInstance
 * stores the content in the arguments under "content", onCreateView reads it back, and onClick
 * uses it and then dismisses.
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
import cn.ixbetec.party.ui.book.activities.PublishByPcActivity;
import cn.ixbetec.party.ui.book.activities.PublishEventTimeActivity;

/**
 * function:选择发布给类型
 */
public class SelectPublishTypeDialog extends DialogFragment implements View.OnClickListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses R.style.DialogStyle, and the view from onCreateView becomes its content.
        return new Dialog(getActivity(), R.style.DialogStyle);
    }

    @BindView(R.id.tv_phone_publish)
    TextView tvPhonePublish;
    @BindView(R.id.tv_pc_publish)
    TextView tvPcPublish;

    ContentObj content;

    public SelectPublishTypeDialog() {
    }

    /**
     * Keeping the content in the arguments Bundle lets it come back when the framework re-creates
     * the fragment.
     */
    public static SelectPublishTypeDialog newInstance(ContentObj contentObj) {
        Bundle args = new Bundle();
        args.putSerializable("content", contentObj);
        SelectPublishTypeDialog fragment = new SelectPublishTypeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_publish_type_dialog, container, false);
        ButterKnife.bind(this, rootView);
        // The dialog is its own click listener for both options, and onClick tells them apart by
        // id.
        tvPcPublish.setOnClickListener(this);
        tvPhonePublish.setOnClickListener(this);

        // This is read when the view is created, so content is set before any click can reach
        // onClick.
        content = (ContentObj) getArguments().getSerializable("content");

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Both activities are started from the hosting activity with the content held in the
        // field.
        if (v.getId() == R.id.tv_pc_publish) {
            PublishByPcActivity.start(getActivity(), content);
        } else if (v.getId() == R.id.tv_phone_publish) {
            PublishEventTimeActivity.start(getActivity(), content);
        }
        // Runs after either branch and also for any other id, so every click closes the dialog.
        dismiss();
    }
}
