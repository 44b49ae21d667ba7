/*
 * Holds notification settings (an icon, a title, messages for uploading, success and failure, two
 * flags and a click Intent) and passes them as a Parcelable Intent extra to UploadService. The
 * public constructor fills in the platform upload icon and fixed Chinese texts, with both flags
 * false and no click Intent. The private constructor rebuilds an instance from a Parcel for
 * CREATOR.
 */
package cn.ixbetec.party.support.oss.uploadservice;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

class UploadNotificationConfig implements Parcelable {

    private final int icon;
    private final String uploadTitle;
    private final String uploadingMessage;
    private final String successMessage;
    private final String failureMessage;

    private final boolean clearOnComplete;
    private Intent clickIntent = null;
    private boolean active = false;

    public UploadNotificationConfig() {
        icon = android.R.drawable.stat_sys_upload;
        uploadTitle = "上传";
        uploadingMessage = "正在上传";
        successMessage = "上传成功!";
        failureMessage = "上传失败";
        clearOnComplete = false;
        clickIntent = null;
        active = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, because Parcel values are
        // read back by position, not by name.
        dest.writeInt(this.icon);
        dest.writeString(this.uploadTitle);
        dest.writeString(this.uploadingMessage);
        dest.writeString(this.successMessage);
        dest.writeString(this.failureMessage);
        // Each boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (this.clearOnComplete ? 1 : 0));
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeParcelable(this.clickIntent, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private UploadNotificationConfig(Parcel in) {
        this.icon = in.readInt();
        this.uploadTitle = in.readString();
        this.uploadingMessage = in.readString();
        this.successMessage = in.readString();
        this.failureMessage = in.readString();
        // Only a byte equal to 1 reads as true; any other value gives false.
        this.clearOnComplete = in.readByte() == 1;
        this.active = in.readByte() == 1;
        this.clickIntent = in.readParcelable(Intent.class.getClassLoader());
    }

    public static final Creator<UploadNotificationConfig> CREATOR = new Creator<UploadNotificationConfig>() {
        @Override
        public UploadNotificationConfig createFromParcel(Parcel source) {
            return new UploadNotificationConfig(source);
        }

        @Override
        public UploadNotificationConfig[] newArray(int size) {
            return new UploadNotificationConfig[size];
        }
    };
}
