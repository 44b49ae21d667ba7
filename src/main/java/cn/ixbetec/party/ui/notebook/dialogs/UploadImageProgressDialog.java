/*
 * A dialog fragment holding a progress bar and a message. setProgress stores both values and shows
 * them only once the views exist; onCreateView binds the views and applies whatever was stored, so
 * calls made before the dialog is shown are not lost.
 */
package cn.ixbetec.party.ui.notebook.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.IconText;

/**
 * Shows how far an upload of images has come.
 */
public class UploadImageProgressDialog extends DialogFragment {

    /**
     * Nullable because the layout may have no close view; when one is present it dismisses the
     * dialog.
     */
    @Nullable
    @BindView(R.id.tv_close)
    IconText tvClose;
    @BindView(R.id.uploadProgressBar)
    ProgressBar uploadProgressBar;
    @BindView(R.id.tv_message)
    AppCompatTextView tvMessage;

    private int progress;
    private String message = "";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_upload_image_progress, container, false);
        ButterKnife.bind(this, view);
        if (tvClose != null) tvClose.setOnClickListener(v -> dismiss());
        setProgress(progress, message);
        return view;
    }

    /**
     * progress is in percent.
     */
    public void setProgress(int progress, String message) {
        this.progress = progress;
        this.message = message;
        // Views are null before onCreateView has bound them; the values still wait in the fields
        // until then.
        if (uploadProgressBar != null) {
            // ProgressBar clamps values outside its range to its bounds.
            uploadProgressBar.setProgress(progress);
            tvMessage.setText(message);
        }
    }
}
