/*
 * Groups the four option lists of a book type and parcels each as a typed list. Each list is
 * rebuilt with its element class's own CREATOR, so every listed type must itself be Parcelable.
 */
package cn.ixbetec.open.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.api.bean.obj.TFOBindObj;
import cn.ixbetec.open.api.bean.obj.TFOColorObj;
import cn.ixbetec.open.api.bean.obj.TFOPagerObj;
import cn.ixbetec.open.api.bean.obj.TFOSizeObj;

import java.util.List;

/**
 * The print options of a book type: sizes, colours, papers and bindings.
 */
public class PrintInfo implements Parcelable {
    List<TFOSizeObj> size;
    List<TFOColorObj> color;
    List<TFOPagerObj> paper;
    List<TFOBindObj> bind;

    public List<TFOSizeObj> getSize() {
        return size;
    }

    public List<TFOColorObj> getColor() {
        return color;
    }

    public List<TFOPagerObj> getPaper() {
        return paper;
    }

    public List<TFOBindObj> getBind() {
        return bind;
    }

    public PrintInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists are written in the order size, color, paper, bind, and the constructor must read
        // them in that same order. A null list is written as a count of -1.
        dest.writeTypedList(size);
        dest.writeTypedList(color);
        dest.writeTypedList(paper);
        dest.writeTypedList(bind);
    }

    protected PrintInfo(Parcel in) {
        // createTypedArrayList returns null for a list written as null, so a missing option list
        // comes back as null rather than empty.
        size = in.createTypedArrayList(TFOSizeObj.CREATOR);
        color = in.createTypedArrayList(TFOColorObj.CREATOR);
        paper = in.createTypedArrayList(TFOPagerObj.CREATOR);
        bind = in.createTypedArrayList(TFOBindObj.CREATOR);
    }

    public static final Creator<PrintInfo> CREATOR = new Creator<PrintInfo>() {
        public PrintInfo createFromParcel(Parcel source) {
            return new PrintInfo(source);
        }

        public PrintInfo[] newArray(int size) {
            return new PrintInfo[size];
        }
    };
}
