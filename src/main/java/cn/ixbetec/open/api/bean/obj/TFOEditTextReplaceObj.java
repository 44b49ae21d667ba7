/*
 * Pairs a page index with a text element model to describe the replacement text for one page after
 * editing, and carries both through a Parcel.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description: 编辑文字后的替换文字
 */
public class TFOEditTextReplaceObj implements Parcelable {

    /**
     * This defaults to 0 when never set, which reads the same as the first page.
     */
    int page_index;                         //替换的页序号

    TFOBookElementModel element_model;      //替换的文字元素

    public int getPageIndex() {
        return page_index;
    }

    public void setPageIndex(int page_index) {
        this.page_index = page_index;
    }

    public TFOBookElementModel getElementModel() {
        return element_model;
    }

    public void setElementModel(TFOBookElementModel element_model) {
        this.element_model = element_model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The index is written first, then the element model. The Parcel constructor reads them
        // back in this order, using TFOBookElementModel's class loader for the nested Parcelable.
        dest.writeInt(this.page_index);
        dest.writeParcelable(this.element_model, flags);
    }

    public TFOEditTextReplaceObj() {
    }

    protected TFOEditTextReplaceObj(Parcel in) {
        this.page_index = in.readInt();
        this.element_model = in.readParcelable(TFOBookElementModel.class.getClassLoader());
    }

    public static final Creator<TFOEditTextReplaceObj> CREATOR = new Creator<TFOEditTextReplaceObj>() {
        public TFOEditTextReplaceObj createFromParcel(Parcel source) {
            return new TFOEditTextReplaceObj(source);
        }

        public TFOEditTextReplaceObj[] newArray(int size) {
            return new TFOEditTextReplaceObj[size];
        }
    };
}
