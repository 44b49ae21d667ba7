/*
 * Holds a binding option's id and name, which are read only through getters, and passes them
 * between Android components as a Parcelable.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A binding option.
 */
public class TFOBindObj implements Parcelable {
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
        // The id is written before the name and the Parcel constructor reads them back in that
        // order, so any new field must go at the same place in both.
        dest.writeInt(id);
        dest.writeString(name);
    }

    protected TFOBindObj(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<TFOBindObj> CREATOR = new Creator<TFOBindObj>() {
        public TFOBindObj createFromParcel(Parcel source) {
            return new TFOBindObj(source);
        }

        public TFOBindObj[] newArray(int size) {
            return new TFOBindObj[size];
        }
    };
}
