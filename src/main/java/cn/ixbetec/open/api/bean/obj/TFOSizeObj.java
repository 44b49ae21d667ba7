/*
 * Describes one printable book size (id, name, width and height) and parcels the four fields
 * directly.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A printable book size, in millimetres.
 */
public class TFOSizeObj implements Parcelable {
    int id;
    String name;
    int width;
    int height;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is id, name, width, height, and the Parcel constructor reads in exactly
        // this order. A new field must be added at the same place in both.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    protected TFOSizeObj(Parcel in) {
        id = in.readInt();
        name = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<TFOSizeObj> CREATOR = new Creator<TFOSizeObj>() {
        public TFOSizeObj createFromParcel(Parcel source) {
            return new TFOSizeObj(source);
        }

        public TFOSizeObj[] newArray(int size) {
            return new TFOSizeObj[size];
        }
    };
}
