/*
 * Carries one print colour choice, an id and a name, across a Parcel by writing and reading its
 * two fields directly.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A print colour option.
 */
public class TFOColorObj implements Parcelable {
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
     * Must read in the order writeToParcel writes, int then string; changing one side alone shifts
     * every later read.
     */
    protected TFOColorObj(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<TFOColorObj> CREATOR = new Creator<TFOColorObj>() {
        public TFOColorObj createFromParcel(Parcel source) {
            return new TFOColorObj(source);
        }

        public TFOColorObj[] newArray(int size) {
            return new TFOColorObj[size];
        }
    };
}
