/*
 * Carries one paper choice, an id and a name, across a Parcel by writing and reading its two
 * fields directly.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A paper option.
 */
public class TFOPagerObj implements Parcelable {
    int id;
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    /**
     * Reads in the order writeToParcel writes, id then name, so the two methods must change
     * together.
     */
    protected TFOPagerObj(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<TFOPagerObj> CREATOR = new Creator<TFOPagerObj>() {
        public TFOPagerObj createFromParcel(Parcel source) {
            return new TFOPagerObj(source);
        }

        public TFOPagerObj[] newArray(int size) {
            return new TFOPagerObj[size];
        }
    };
}
