/*
 * An image's url, size, orientation, remark and content, made Parcelable so that it can be passed
 * in an Intent or a Bundle.
 */
package cn.ixbetec.party.support.api.models.objs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开放接口图片
 */
public class OpenImageObj implements Parcelable {
    private String image_url;
    private int image_width;
    private int image_height;
    private int image_orientation;
    private String image_remark;
    private String image_content;

    public OpenImageObj(String image_url, int image_width, int image_height, int image_orientation, String image_remark, String image_content) {
        this.image_url = image_url;
        this.image_width = image_width;
        this.image_height = image_height;
        this.image_orientation = image_orientation;
        this.image_remark = image_remark;
        this.image_content = image_content;
    }

    /**
     * Fields must be read in the same order that writeToParcel writes them: url, width, height,
     * orientation, remark, content. Swapping two reads would put one field's value into another.
     */
    protected OpenImageObj(Parcel in) {
        image_url = in.readString();
        image_width = in.readInt();
        image_height = in.readInt();
        image_orientation = in.readInt();
        image_remark = in.readString();
        image_content = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild the object, or an array of it, from a
     * Parcel.
     */
    public static final Creator<OpenImageObj> CREATOR = new Creator<OpenImageObj>() {
        @Override
        public OpenImageObj createFromParcel(Parcel in) {
            return new OpenImageObj(in);
        }

        @Override
        public OpenImageObj[] newArray(int size) {
            return new OpenImageObj[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image_url);
        dest.writeInt(image_width);
        dest.writeInt(image_height);
        dest.writeInt(image_orientation);
        dest.writeString(image_remark);
        dest.writeString(image_content);
    }
}
