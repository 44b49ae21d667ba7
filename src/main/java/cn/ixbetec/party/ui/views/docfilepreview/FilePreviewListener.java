/*
 * Callbacks through which FilePreview reports a successful open or a typed failure.
 */
package cn.ixbetec.party.ui.views.docfilepreview;

public interface FilePreviewListener {
    void onPreviewReady();

    void onPreviewError(PreviewErrorType errorType);
}
