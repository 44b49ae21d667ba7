/*
 * Keeps a file path in its arguments, inflates a layout holding a FilePreview and opens that path
 * in it once the view exists. It stops the preview's reader when the fragment is destroyed. A
 * listener only reaches the preview if setListener runs before onViewCreated, because it is handed
 * over just once, in setupPreview.
 */
package cn.ixbetec.party.ui.views.docfilepreview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixbetec.party.R;

public class FileDisplayFragment extends Fragment {

    FilePreview preview;
    String path;
    FilePreviewListener listener;

    /**
     * The path is stored under the key "path", and onCreateView reads it back from the arguments
     * with the same key.
     */
    public static FileDisplayFragment newInstance(String filePath) {
        FileDisplayFragment fragment = new FileDisplayFragment();
        Bundle args = new Bundle();
        args.putString("path", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            String path = args.getString("path");
            // A missing or empty path leaves this.path null, which openFile reports as
            // FILE_PATH_INVALID.
            if (!TextUtils.isEmpty(path))
                this.path = path;
        }
        return inflater.inflate(R.layout.fragment_file_display, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPreview();
    }

    /**
     * This needs the fragment's view to exist, since the root comes from getView(), which is why
     * it runs from onViewCreated.
     */
    public void setupPreview() {
        View root = getView();
        preview = (FilePreview) root.findViewById(R.id.file_preview);
        if (listener != null)
            preview.setFilePreviewListener(listener);
        preview.openFile(path);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The preview stays null if the view was never created, so the null check is needed.
        if (preview != null)
            preview.release();
    }

    public void setListener(FilePreviewListener listener) {
        this.listener = listener;
    }

}
