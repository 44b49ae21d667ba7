/*
 * Carries a list of TFOBookContentModel cover-template pages across an Android Parcel.
 * writeToParcel writes the list as a typed list, and the Parcel constructor, invoked by CREATOR,
 * reads it back through TFOBookContentModel.CREATOR.
 */
package cn.ixbetec.open.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import java.util.List;

/**
 * @Description: 封面模板
 */

public class CoverTemplateInfo implements Parcelable {
    private List<TFOBookContentModel> content_list;

    public List<TFOBookContentModel> getContentList() {
        return content_list;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list are seen here.
     */
    public void setContentList(List<TFOBookContentModel> pageList) {
        this.content_list = pageList;
    }

    public CoverTemplateInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.content_list);
    }

    /**
     * Uses the element type's CREATOR to rebuild each entry. A null list that was written comes
     * back as null.
     */
    protected CoverTemplateInfo(Parcel in) {
        this.content_list = in.createTypedArrayList(TFOBookContentModel.CREATOR);
    }

    public static final Parcelable.Creator<CoverTemplateInfo> CREATOR = new Parcelable.Creator<CoverTemplateInfo>() {
        @Override
        public CoverTemplateInfo createFromParcel(Parcel source) {
            return new CoverTemplateInfo(source);
        }

        @Override
        public CoverTemplateInfo[] newArray(int size) {
            return new CoverTemplateInfo[size];
        }
    };
}
