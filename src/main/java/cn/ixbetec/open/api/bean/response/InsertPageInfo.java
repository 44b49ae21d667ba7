/*
 * Holds one TFOBookContentModel page and a thumbnail string and carries them across an Android
 * Parcel. writeToParcel writes the page, then the string, and the Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package cn.ixbetec.open.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

/**
 * @Description: 插入页
 */

public class InsertPageInfo implements Parcelable {
    private TFOBookContentModel PAGE;//插入页数据
    private String SUO_LV_TU;//插入页缩略图

    public TFOBookContentModel getPAGE() {
        return PAGE;
    }

    public void setPAGE(TFOBookContentModel tfoContentPageJ1Obj) {
        this.PAGE = tfoContentPageJ1Obj;
    }

    public String getSUO_LV_TU() {
        return SUO_LV_TU;
    }

    public void setSUO_LV_TU(String SUO_LV_TU) {
        this.SUO_LV_TU = SUO_LV_TU;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the page's class name before its data, so the reader can choose
        // the right CREATOR. A null page is written as null.
        dest.writeParcelable(this.PAGE, flags);
        dest.writeString(this.SUO_LV_TU);
    }

    public InsertPageInfo() {
    }

    protected InsertPageInfo(Parcel in) {
        // The class loader of TFOBookContentModel is passed so the recorded class name can be
        // resolved. The page must be read before the string to match the write order.
        this.PAGE = in.readParcelable(TFOBookContentModel.class.getClassLoader());
        this.SUO_LV_TU = in.readString();
    }

    public static final Creator<InsertPageInfo> CREATOR = new Creator<InsertPageInfo>() {
        public InsertPageInfo createFromParcel(Parcel source) {
            return new InsertPageInfo(source);
        }

        public InsertPageInfo[] newArray(int size) {
            return new InsertPageInfo[size];
        }
    };
}
