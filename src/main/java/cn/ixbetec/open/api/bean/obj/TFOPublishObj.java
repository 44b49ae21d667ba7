/*
 * Holds one published work and parcels it field by field, except the picture list, which travels
 * as one JSON string because TFOResourceObj is not Parcelable.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.util.JsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A published work that goes into a book (its title, text, pictures and date); the SDK passes it
 * on to the server as it came.
 */
public class TFOPublishObj implements Parcelable {

    private String title;
    private String content;
    private List<TFOResourceObj> resource_list;
    private String date;

    public TFOPublishObj() {
    }

    public TFOPublishObj(String title, String content, List<TFOResourceObj> resourceList, String date) {
        this.title = title;
        this.content = content;
        this.resource_list = resourceList;
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        // The resource list goes as JSON text; the Parcel constructor reads it back from this same
        // position, the third of four strings.
        dest.writeString(JsonUtils.toJson(resource_list));
        dest.writeString(date);
    }

    protected TFOPublishObj(Parcel in) {
        title = in.readString();
        content = in.readString();
        // The anonymous TypeToken keeps the element type at run time, so Gson builds
        // TFOResourceObj items rather than the generic maps that the erased List type alone would
        // give.
        resource_list = JsonUtils.gson.fromJson(in.readString(), new TypeToken<List<TFOResourceObj>>() {
        }.getType());
        date = in.readString();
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
