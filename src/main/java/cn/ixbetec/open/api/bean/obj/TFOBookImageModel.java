/*
 * Holds the picture of an image element: where it is loaded from, its size, how it is turned and
 * flipped, and where the crop starts inside the element. getFinalRotation combines the file's exif
 * orientation with the user's own turn. The object crosses a Parcel as one JSON string, which
 * CREATOR parses back.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.util.ImageUtils;
import cn.ixbetec.open.util.JsonUtils;

/**
 * An image element's picture: its address, size, orientation and crop within the element.
 */
public class TFOBookImageModel implements Parcelable {
    String image_id;
    String image_url;
    float image_width;
    float image_height;
    int image_orientation;      // exif orientation
    int image_rotation;         // user rotation, degrees
    /**
     * Defaults to 1; TFOBookElementModel.genPendantElement multiplies the width and height by it,
     * so a scale of 2 doubles the new element.
     */
    float image_scale = 1;
    float image_start_point_x;
    float image_start_point_y;
    int image_flip_horizontal;
    int image_flip_vertical;
    String avatar_name;
    String avatar_phone;

    public TFOBookImageModel() {
    }

    public String getImageId() {
        return image_id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String imageUrl) {
        this.image_url = imageUrl;
    }

    public float getImageWidth() {
        return image_width;
    }

    public void setImageWidth(float imageWidth) {
        this.image_width = imageWidth;
    }

    public float getImageHeight() {
        return image_height;
    }

    public void setImageHeight(float imageHeight) {
        this.image_height = imageHeight;
    }

    public int getImageOrientation() {
        return image_orientation;
    }

    public void setImageOrientation(int imageOrientation) {
        this.image_orientation = imageOrientation;
    }

    public int getImageRotation() {
        return image_rotation;
    }

    public void setImageRotation(int imageRotation) {
        this.image_rotation = imageRotation;
    }

    /**
     * The exif orientation's rotation plus the user's rotation, in degrees (0, 90, 180 or 270).
     */
    public int getFinalRotation() {
        // ImageUtils turns the exif value into degrees before the user's turn is added, and the
        // sum wraps at 360: an exif turn of 270 plus a user turn of 180 gives 450, which is
        // returned as 90.
        return (ImageUtils.getExifRotation(image_orientation) + image_rotation) % 360;
    }

    public float getImageScale() {
        return image_scale;
    }

    public void setImageScale(float imageScale) {
        this.image_scale = imageScale;
    }

    public float getImageStartPointX() {
        return image_start_point_x;
    }

    public float getImageStartPointY() {
        return image_start_point_y;
    }

    public void setImageStartPointX(float x) {
        this.image_start_point_x = x;
    }

    public void setImageStartPointY(float y) {
        this.image_start_point_y = y;
    }

    public void setImageFlipHorizontal(int flip) {
        this.image_flip_horizontal = flip;
    }

    public void setImageFlipVertical(int flip) {
        this.image_flip_vertical = flip;
    }

    public void setAvatarName(String avatarName) {
        this.avatar_name = avatarName;
    }

    public void setAvatarPhone(String avatarPhone) {
        this.avatar_phone = avatarPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole picture, including crop point and flips, goes into one JSON string, which
        // CREATOR reads back as a new object.
        dest.writeString(JsonUtils.toJson(this));
    }

    public static final Creator<TFOBookImageModel> CREATOR = new Creator<TFOBookImageModel>() {
        public TFOBookImageModel createFromParcel(Parcel source) {
            return JsonUtils.fromJson(source.readString(), TFOBookImageModel.class);
        }

        public TFOBookImageModel[] newArray(int size) {
            return new TFOBookImageModel[size];
        }
    };
}
