/*
 * Parcelable image entry for the upload service: writeToParcel and CREATOR carry the file path and
 * object key, and getUploadKey returns the object key unchanged as the upload key.
 */
package cn.ixbetec.party.support.oss.uploadservice;

import android.os.Parcel;

/**
 * A picked image file, uploaded under the object key it is given.
 */
public class ImageFileObj extends UploadFileObj {

    public ImageFileObj(String filePath, String objectKey) {
        super(filePath, objectKey);
    }

    @Override
    public String getUploadKey() {
        return objectKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads the two strings back in this same order, path then key, so the
        // write order here and the read order there must change together.
        dest.writeString(filePath);
        dest.writeString(objectKey);
    }

    public static final Creator<ImageFileObj> CREATOR = new Creator<ImageFileObj>() {
        @Override
        public ImageFileObj createFromParcel(Parcel source) {
            return new ImageFileObj(source.readString(), source.readString());
        }

        @Override
        public ImageFileObj[] newArray(int size) {
            return new ImageFileObj[size];
        }
    };
}
