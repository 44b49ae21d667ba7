/*
 * A dialog fragment with a close icon and two buttons, each forwarding its tap to the Listener set
 * through setListener. The dialog never dismisses itself, so the listener decides what each tap
 * does to it.
 */
package cn.ixbetec.party.ui.notebook.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;

/**
 * Asks whether to upload photos now: "upload" picks photos, "nope" cancels, the close icon closes.
 */
public class UploadImagesDialog extends DialogFragment {

    @BindView(R.id.tv_close)
    ImageView tvClose;
    @BindView(R.id.btn_upload)
    AppCompatButton btnUpload;
    @BindView(R.id.btn_nope)
    AppCompatButton btnNope;

    /**
     * Optional; with none set, taps do nothing.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the app's DialogStyle theme instead of the default dialog theme.
        return new Dialog(getActivity(), R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_upload_images, container, false);
        ButterKnife.bind(this, view);
        tvClose.setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });
        btnUpload.setOnClickListener(v -> {
            if (listener != null) listener.onPickPhotos();
        });
        btnNope.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        return view;
    }

    /**
     * One callback per control: onCancel for btnNope, onPickPhotos for btnUpload and onClose for
     * the close icon.
     */
    public interface Listener {
        void onCancel();

        void onPickPhotos();

        void onClose();
    }
}
