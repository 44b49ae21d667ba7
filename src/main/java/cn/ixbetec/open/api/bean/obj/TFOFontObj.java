/*
 * Describes one font choice as four strings: its name, value, download URL and thumbnail image. It
 * carries them across Android components as a Parcelable.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: 字体（文字样式）
 */
public class TFOFontObj implements Parcelable {

    String font_name;   //字体名称
    String font_value;  //字类型（用于字体替换showapi.fontFamily（字体名称））
    String font_url;    //字体url
    String font_image;  //字体缩略图

    public String getFontName() {
        return font_name;
    }

    public void setFontName(String font_name) {
        this.font_name = font_name;
    }

    public String getFontValue() {
        return font_value;
    }

    public void setFontValue(String font_value) {
        this.font_value = font_value;
    }

    public String getFontUrl() {
        return font_url;
    }

    public void setFontUrl(String font_url) {
        this.font_url = font_url;
    }

    public String getFontImage() {
        return font_image;
    }

    public void setFontImage(String font_image) {
        this.font_image = font_image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings go in a fixed order: name, value, url, image. The Parcel constructor
        // mirrors this order, so any new field must be added at the same position on both sides.
        dest.writeString(this.font_name);
        dest.writeString(this.font_value);
        dest.writeString(this.font_url);
        dest.writeString(this.font_image);
    }

    public TFOFontObj() {
    }

    protected TFOFontObj(Parcel in) {
        this.font_name = in.readString();
        this.font_value = in.readString();
        this.font_url = in.readString();
        this.font_image = in.readString();
    }

    /**
     * Creates single instances through the protected Parcel constructor, and empty arrays of the
     * requested size for Parcel array reads.
     */
    public static final Creator<TFOFontObj> CREATOR = new Creator<TFOFontObj>() {
        public TFOFontObj createFromParcel(Parcel source) {
            return new TFOFontObj(source);
        }

        public TFOFontObj[] newArray(int size) {
            return new TFOFontObj[size];
        }
    };
}
