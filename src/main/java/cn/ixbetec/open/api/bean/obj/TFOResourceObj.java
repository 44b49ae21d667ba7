package cn.ixbetec.open.api.bean.obj;

/**
 * A picture handed to the SDK: its id, address, size, exif orientation and remark.
 */
public class TFOResourceObj {
    String image_id;
    String image_url;
    int image_width;
    int image_height;
    int image_orientation;
    String image_remark;

    /**
     * Without getters, the fields are read only by serialisation, under these snake_case names.
     */
    public TFOResourceObj(String imageId, String imageUrl, int imageWidth, int imageHeight, int imageOrientation, String imageRemark) {
        this.image_id = imageId;
        this.image_url = imageUrl;
        this.image_width = imageWidth;
        this.image_height = imageHeight;
        this.image_orientation = imageOrientation;
        this.image_remark = imageRemark;
    }
}
