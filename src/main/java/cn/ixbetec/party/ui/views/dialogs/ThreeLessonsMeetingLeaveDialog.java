/*
 * Collects a short free-text leave reason in a borderless, title-less dialog and reports the
 * outcome through LeaveListener. The text watcher caps input at 30 characters and calls
 * onTextOverLimit after cutting. The OK button passes the trimmed text to onConfirm, and the
 * cancel button calls onCancel. setListener should be called before the dialog is used, because
 * every callback is skipped while the listener is null, and neither button dismisses the dialog
 * itself.
 */
package cn.ixbetec.party.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixbetec.party.R;

public class ThreeLessonsMeetingLeaveDialog extends DialogFragment {

    /**
     * Set through setListener; while it is null no callback runs and no length cap is enforced.
     */
    private LeaveListener listener;

    public static ThreeLessonsMeetingLeaveDialog newInstance() {
        return new ThreeLessonsMeetingLeaveDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_threee_lessons_meeting_leave_dialog, null);
        EditText editText = (EditText) v.findViewById(R.id.et_content);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text past 30 characters is cut from index 30 to the end of the text. For example, a
                // 31st character typed at the end removes range 30 to 31. This trimming only runs
                // when a listener is set.
                if (!TextUtils.isEmpty(s) && s.length() > 30) {
                    if (listener != null) {
                        s.delete(30, s.length());
                        listener.onTextOverLimit();
                    }
                }
            }
        });
        ((TextView) v.findViewById(R.id.tv_ok)).setOnClickListener(v1 -> {
            if (listener != null) {
                // Leading and trailing spaces are removed, so input of only spaces reaches
                // onConfirm as an empty string.
                listener.onConfirm(editText.getText().toString().trim());
            }
        });
        ((TextView) v.findViewById(R.id.tv_cancel)).setOnClickListener(v1 -> {
            if (listener != null) {
                listener.onCancel();
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The no-title feature is requested before setContentView, since a Window needs its
        // features set before content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(v);

        return dialog;
    }

    /**
     * Returns this so that creation and listener setup can be chained after newInstance.
     */
    public ThreeLessonsMeetingLeaveDialog setListener(LeaveListener listener) {
        this.listener = listener;
        return this;
    }

    public interface LeaveListener {
        void onConfirm(String content);

        void onCancel();

        void onTextOverLimit();
    }
}
