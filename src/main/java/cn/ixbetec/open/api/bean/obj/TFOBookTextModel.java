/*
 * Holds how one text element is laid out and carries it between Android components as a Parcelable
 * whose whole state is one JSON string. writeToParcel serialises the object through JsonUtils and
 * CREATOR parses that string back, so no field order has to be kept in step between the two sides.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

import cn.ixbetec.open.util.JsonUtils;

/**
 * A text element's layout: vertical writing, alignment (android.view.Gravity), its length limit,
 * size and colour.
 */
public class TFOBookTextModel implements Parcelable {
    boolean vertical;
    /**
     * New instances start left-aligned; gravity is the only field here with a setter.
     */
    int gravity = Gravity.LEFT;
    int max_text_count;
    float font_size;
    String font_color;

    public TFOBookTextModel() {
    }

    public boolean isVertical() {
        return vertical;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getMaxTextCount() {
        return max_text_count;
    }

    /**
     * Text size in book units (0: not given).
     */
    public float getFontSize() {
        return font_size;
    }

    public String getFontColor() {
        return font_color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonUtils.toJson(this));
    }

    public static final Creator<TFOBookTextModel> CREATOR = new Creator<TFOBookTextModel>() {
        public TFOBookTextModel createFromParcel(Parcel source) {
            return JsonUtils.fromJson(source.readString(), TFOBookTextModel.class);
        }

        public TFOBookTextModel[] newArray(int size) {
            return new TFOBookTextModel[size];
        }
    };
}
