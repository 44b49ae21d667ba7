/*
 * Wraps a TbsReaderView that fills this layout and opens documents in it. openFile first checks
 * the path and makes sure a "TbsReaderTemp" folder exists under external storage. It then asks the
 * reader whether the file's extension can be previewed, and opens it with a bundle holding the
 * file path and the temp folder. Each outcome goes to the optional FilePreviewListener as
 * onPreviewReady or onPreviewError, so the listener must be set before openFile to hear about it.
 * release stops the reader when the host is done.
 */
package cn.ixbetec.party.ui.views.docfilepreview;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.socks.library.KLog;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 文件预览视图
 * 使用完毕后请调用 {@link #release()}方法来释放相应资源
 * Only for x5内核。
 */

public class FilePreview extends FrameLayout implements TbsReaderView.ReaderCallback {

    private static String TAG = "FilePreView";

    private Context context;
    private TbsReaderView reader;
    private FilePreviewListener listener;

    public FilePreview(@NonNull Context context) {
        this(context, null,0);
    }

    public FilePreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FilePreview(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The reader gets this view as its ReaderCallback, and onCallBackAction ignores every
        // action it reports.
        reader = new TbsReaderView(context, this);
        addView(reader, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        this.context = context;
    }

    /**
     * 文件打开
     */
    public void openFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File tempFile = new File(Environment.getExternalStorageDirectory(), "TbsReaderTemp");
            // A missing folder is reported as NO_TBS_READER_TEMP_FILE before it is created, so one
            // call can send this error and still end in onPreviewReady.
            if (!tempFile.exists()) {
                KLog.d("准备创建" + tempFile.getPath() + "！！");
                if(listener != null)
                    listener.onPreviewError(PreviewErrorType.NO_TBS_READER_TEMP_FILE);
                boolean mkdir = tempFile.mkdir();
                // If mkdir fails, the error is reported but opening still goes on with the same
                // temp path. mkdir creates only the last folder level.
                if (!mkdir) {
                    KLog.e("创建" + tempFile.getPath() + "失败！！！！！");
                    if(listener != null)
                        listener.onPreviewError(PreviewErrorType.CANNOT_MKDIR_TBS_READER_TEMP_FILE);
                }
            }
            Bundle localBundle = new Bundle();
            KLog.d(filePath);
            localBundle.putString("filePath", filePath);
            // Uses the same folder that the existence check above looks at.
            localBundle.putString("tempPath", tempFile.getPath());
            // The extension comes from getFileExtension, so a path with no dot asks the reader
            // about an empty extension.
            boolean b = reader.preOpen(getFileExtension(filePath), false);
            // Ready is signalled right after reader.openFile returns, only when preOpen accepted
            // the extension.
            if (b) {
                reader.openFile(localBundle);
                if(listener != null)
                    listener.onPreviewReady();
            } else {
                KLog.d("不能预览该类型文件");
                if(listener != null)
                    listener.onPreviewError(PreviewErrorType.CANNOT_PREVIEW_FILE);
            }
        } else {
            KLog.e("文件路径无效！");
            if(listener != null)
                listener.onPreviewError(PreviewErrorType.FILE_PATH_INVALID);
        }
    }

    // 获取文件扩展名
    private String getFileExtension(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            KLog.d(TAG, "paramString---->null");
            return "";
        }
        KLog.d(TAG, "paramString:" + paramString);
        // For "docs/report.final.pdf" the last dot gives "pdf". For "dir.v2/readme" it gives
        // "v2/readme", because a dot in a folder name also counts. For "a." it gives an empty
        // string.
        int i = paramString.lastIndexOf('.');
        if (i > -1) {
            String str = paramString.substring(i + 1);
            KLog.d(TAG, "paramString.substring(i + 1)------>" + str);
            return str;
        } else {
            KLog.d(TAG, "i <= -1");
            return "";
        }
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    /**
     * The listener may stay null, and every callback in openFile checks for that first.
     */
    public void setFilePreviewListener(FilePreviewListener listener) {
        this.listener = listener;
    }


    /**
     * Safe to call more than once only as far as reader.onStop() allows; the reader is never cleared
     * here.
     */
    public void release() {
        if (reader != null) {
            reader.onStop();
        }
    }
}
