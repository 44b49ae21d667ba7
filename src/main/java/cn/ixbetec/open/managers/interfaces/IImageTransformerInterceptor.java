/*
 * Turns an original image path and a pixel size of at least 1 into a Uri, with a separately named
 * slow variant.
 */
package cn.ixbetec.open.managers.interfaces;

import android.net.Uri;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

public interface IImageTransformerInterceptor
{
    Uri    getFormattedImageUri(@NonNull String originPath, @IntRange(from = 1) int px);

    Uri    getFormattedImageSlowUri(@NonNull String originPath, @IntRange(from = 1) int px);
}
