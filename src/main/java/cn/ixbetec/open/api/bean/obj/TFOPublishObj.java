package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A published work that goes into a book; the SDK passes it on to the server as it came.
 */
public class TFOPublishObj implements Parcelable {

    public TFOPublishObj() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected TFOPublishObj(Parcel in) {
    }

    public static final Creator<TFOPublishObj> CREATOR = new Creator<TFOPublishObj>() {
        public TFOPublishObj createFromParcel(Parcel source) {
            return new TFOPublishObj(source);
        }

        public TFOPublishObj[] newArray(int size) {
            return new TFOPublishObj[size];
        }
    };
}
