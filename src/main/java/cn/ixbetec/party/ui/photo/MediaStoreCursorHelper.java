package cn.ixbetec.party.ui.photo;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

/**
 * The media store query of the photo picker: where the photos are, the columns read, and a row
 * turned into the (cached) ImgObj for that photo.
 */
public class MediaStoreCursorHelper {

    public static final Uri MEDIA_STORE_CONTENT_URI = Media.EXTERNAL_CONTENT_URI;

    /**
     * photosCursorToSelection needs _ID to be among these queried columns.
     */
    public static final String[] PHOTOS_PROJECTION = {Media._ID, Media.DATA, Media.BUCKET_ID, Media.DATE_ADDED};

    /**
     * The photo of the cursor's current row, or null when the row has no id.
     */
    public static ImgObj photosCursorToSelection(Uri contentUri, Cursor cursor) {
        int idColumn = cursor.getColumnIndex(Media._ID);
        // getColumnIndex gives -1 when _ID is not in the projection. The isNull check stops
        // getLong from reading a null id as 0.
        if (idColumn == -1 || cursor.isNull(idColumn)) {
            return null;
        }
        return ImgObj.getSelection(contentUri, cursor.getLong(idColumn));
    }
}
