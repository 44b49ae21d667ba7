/*
 * Holds four optional text fields of custom data (tips and three *_data strings) with getters and
 * setters, and carries them across Android components as a Parcelable. Any field may be null,
 * because writeString and readString carry a null through.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: TF自定义信息
 */
public class TFOCustomData implements Parcelable {
    private String tips;
    private String filofax_data;
    private String postcard_data;
    private String homeschool_data;

    public TFOCustomData(){

    }

    public String getHomeschoolData() {
        return homeschool_data;
    }

    public void setHomeschoolData(String homeschool_data) {
        this.homeschool_data = homeschool_data;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getFilofaxData() {
        return filofax_data;
    }

    public String getPostcardData() {
        return postcard_data;
    }

    public void setPostcardData(String postcard_data) {
        this.postcard_data = postcard_data;
    }

    public void setFilofaxData(String filofax_data) {
        this.filofax_data = filofax_data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is tips, filofax, postcard, homeschool. The Parcel constructor must read in
        // this same order, or the strings land in the wrong fields.
        dest.writeString(this.tips);
        dest.writeString(this.filofax_data);
        dest.writeString(this.postcard_data);
        dest.writeString(this.homeschool_data);
    }

    protected TFOCustomData(Parcel in) {
        this.tips = in.readString();
        this.filofax_data = in.readString();
        this.postcard_data = in.readString();
        this.homeschool_data = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances from a Parcel through the protected
     * constructor, and to allocate arrays of the requested size.
     */
    public static final Parcelable.Creator<TFOCustomData> CREATOR = new Parcelable.Creator<TFOCustomData>() {
        public TFOCustomData createFromParcel(Parcel source) {
            return new TFOCustomData(source);
        }

        public TFOCustomData[] newArray(int size) {
            return new TFOCustomData[size];
        }
    };
}
