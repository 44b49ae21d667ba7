/*
 * Reuses UploadImagesDialog with only its title changed. After the parent builds the view,
 * onCreateView looks up tv_title and replaces its text with a fixed message.
 */
package cn.ixbetec.party.ui.notebook.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixbetec.party.R;

public class UploadNotebookImagesDialog extends UploadImagesDialog {

    public static UploadNotebookImagesDialog newInstance() {
        return new UploadNotebookImagesDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        TextView tvTitle = ButterKnife.findById(root, R.id.tv_title);
        // findById returns null when the layout has no tv_title. In that case the title is left as
        // it is and the root is still returned.
        if (tvTitle != null) {
            tvTitle.setText("12张插页图片可以批量上传哦~");
        }
        return root;
    }

}
