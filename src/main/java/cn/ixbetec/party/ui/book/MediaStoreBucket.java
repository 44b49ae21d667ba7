/*
 * Holds one media-store bucket's id, display name, image count and cover reference, and carries
 * them between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the fields in the same order.
 */
package cn.ixbetec.party.ui.book;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaStoreBucket implements Parcelable{

    private final String bucketId;
    private final String bucketName;
    private int imageCount = 0;
    private Uri coverUri;
    private String coverPath;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A change to one side must
     * be mirrored in the other, or values land in the wrong fields.
     */
    protected MediaStoreBucket(Parcel in) {
        bucketId = in.readString();
        bucketName = in.readString();
        imageCount = in.readInt();
        coverUri = in.readParcelable(Uri.class.getClassLoader());
        coverPath = in.readString();
    }

    public static final Creator<MediaStoreBucket> CREATOR = new Creator<MediaStoreBucket>() {
        @Override
        public MediaStoreBucket createFromParcel(Parcel in) {
            return new MediaStoreBucket(in);
        }

        @Override
        public MediaStoreBucket[] newArray(int size) {
            return new MediaStoreBucket[size];
        }
    };

    @Override
    public String toString() {
        // Returns only the name, so any view that renders items through toString shows the bucket
        // name.
        return bucketName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucketId);
        dest.writeString(bucketName);
        dest.writeInt(imageCount);
        dest.writeParcelable(coverUri, flags);
        dest.writeString(coverPath);
    }


}
