/*
 * Carries a list of thumbnail strings and an int book type across an Android Parcel. writeToParcel
 * and the Parcel constructor, which CREATOR calls, handle the two fields in the same fixed order.
 */
package cn.ixbetec.open.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BookTypeInfo implements Parcelable {
    List<String> thumbnail;//封面缩略图
    int pod_type;//bookType

    public List<String> getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(List<String> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getPodType() {
        return pod_type;
    }

    public void setPodType(int podType) {
        this.pod_type = podType;
    }

    public BookTypeInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before the int, and the Parcel constructor must read them in that
        // same order. A null list is written so that createStringArrayList returns null.
        dest.writeStringList(this.thumbnail);
        dest.writeInt(this.pod_type);
    }

    protected BookTypeInfo(Parcel in) {
        // If this read were moved after readInt, the int would be taken from the list's length
        // slot and every value after it would be misread.
        this.thumbnail = in.createStringArrayList();
        this.pod_type = in.readInt();
    }

    public static final Parcelable.Creator<BookTypeInfo> CREATOR = new Parcelable.Creator<BookTypeInfo>() {
        @Override
        public BookTypeInfo createFromParcel(Parcel source) {
            return new BookTypeInfo(source);
        }

        @Override
        public BookTypeInfo[] newArray(int size) {
            return new BookTypeInfo[size];
        }
    };
}
