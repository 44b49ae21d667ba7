/*
 * Callback-based upload: upLoad takes a Uri and reports the new path on success or the old path on
 * error.
 */
package cn.ixbetec.open.managers.interfaces;

import android.net.Uri;

public interface UploadDelegate
{
    void upLoad(Uri uri, UploadCallBack callBack);

    interface UploadCallBack
    {
        void onSuccess(String newPath);
        void onError(String oldPath);
    }
}
