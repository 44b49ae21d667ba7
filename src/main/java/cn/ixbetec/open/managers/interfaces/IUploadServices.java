/*
 * Single method that takes a Uri and returns a String directly, with no callback.
 */
package cn.ixbetec.open.managers.interfaces;

import android.net.Uri;

public interface IUploadServices
{
    String doUpload(Uri uri);
}
