/*
 * The kinds of failure that FilePreview.openFile passes to onPreviewError.
 */
package cn.ixbetec.party.ui.views.docfilepreview;

public enum  PreviewErrorType {
    NO_TBS_READER_TEMP_FILE,
    CANNOT_MKDIR_TBS_READER_TEMP_FILE,
    CANNOT_PREVIEW_FILE,
    FILE_PATH_INVALID
}
