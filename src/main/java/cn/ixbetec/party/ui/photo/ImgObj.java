/*
 * Describes one image, either a local file reached through a content Uri and path or a remote
 * image_url. For local files, the constructor reads the pixel size and EXIF orientation through
 * ImageFactory and stores the displayed width and height. getSelection caches instances by Uri, so
 * repeated lookups share one object and skip re-reading the file. Instances can be passed by
 * Parcel and converted to OpenImageObj or TFOResourceObj.
 */
package cn.ixbetec.party.ui.photo;

import android.content.ContentResolver;
import android.graphics.Point;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.api.bean.obj.TFOResourceObj;
import cn.ixbetec.party.App;
import cn.ixbetec.party.support.api.models.objs.OpenImageObj;
import cn.ixbetec.party.support.utils.Utils;

import java.io.Serializable;
import java.util.HashMap;

public class ImgObj implements Parcelable,Serializable{
	/**
	 * Static and shared by all callers; getSelection adds entries, and nothing in this class
	 * removes them.
	 */
	private static final HashMap<Uri, ImgObj> SELECTION_CACHE = new HashMap<Uri, ImgObj>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel order must match the Parcel constructor below.
		dest.writeInt(this.image_width);
		dest.writeInt(this.image_height);
		dest.writeString(this.id);
		dest.writeString(this.localPath);
		dest.writeInt(this.selected);
		dest.writeParcelable(this.uri, flags);
		dest.writeString(this.image_url);
		dest.writeInt(this.image_orientation);
		dest.writeString(this.objectKey);
		dest.writeString(this.image_content);
		dest.writeString(this.image_remark);
	}

	protected ImgObj(Parcel in) {
		this.image_width = in.readInt();
		this.image_height = in.readInt();
		this.id = in.readString();
		this.localPath = in.readString();
		this.selected = in.readInt();
		this.uri = in.readParcelable(Uri.class.getClassLoader());
		this.image_url = in.readString();
		this.image_orientation = in.readInt();
		this.objectKey = in.readString();
		this.image_content = in.readString();
		this.image_remark = in.readString();
	}

	public static final Parcelable.Creator<ImgObj> CREATOR = new Parcelable.Creator<ImgObj>() {
		public ImgObj createFromParcel(Parcel source) {
			return new ImgObj(source);
		}

		public ImgObj[] newArray(int size) {
			return new ImgObj[size];
		}
	};

	private int image_width;
	private int image_height;
	private String id;
	private String localPath;
	/**
	 * Integer flag; isSelected treats only the value 1 as selected.
	 */
	private int selected;
	private String image_url;
	private Uri uri;
	private int image_orientation;
	private String objectKey;
	private String image_content;
	private String image_remark;
	
	public String getObjectKey() {
		return objectKey;
	}

	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}

	/**
	 * Orientations 6 and 8 are the EXIF codes for rotation by 90 and 270 degrees, so width and
	 * height are swapped to give the displayed size. Example: a 4000x3000 file tagged 6 is stored
	 * as 3000 wide and 4000 high.
	 */
	public ImgObj(Uri uri, String localPath) {
		this.uri = uri;
		this.localPath = localPath;
		Point wh = ImageFactory.getDefault().getImgSize(localPath);
		int orientation = ImageFactory.getDefault().getImageOrientation(localPath);
		setImage_orientation(orientation);
		if(orientation==8||orientation==6){
			setImage_width(wh.y);
			setImage_height(wh.x);
		}else{
			setImage_width(wh.x);
			setImage_height(wh.y);
		}
	}

	/**
	 * Sets only the URL; width, height and orientation stay 0, and uri and localPath stay null.
	 */
	public ImgObj(String image_url) {
		this.image_url = image_url;
	}

	public int getImage_width() {
		return image_width;
	}

	public void setImage_width(int image_width) {
		this.image_width = image_width;
	}

	public int getImage_height() {
		return image_height;
	}

	public void setImage_height(int image_height) {
		this.image_height = image_height;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public Uri getUri() {
		return uri;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public boolean isSelected() {
		if (selected == 1){
			return true;
		}else{
			return false;
		}
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public int getImage_orientation() {
		return image_orientation;
	}

	public void setImage_orientation(int image_orientation) {
		this.image_orientation = image_orientation;
	}

	public String getImage_remark() {
		return image_remark;
	}

	public void setImage_remark(String image_remark) {
		this.image_remark = image_remark;
	}

	public String getImage_content() {
		return image_content;
	}

	public void setImage_content(String image_content) {
		this.image_content = image_content;
	}

	/**
	 * Copies the URL, size, orientation, remark and content; id, uri, localPath and objectKey are
	 * not carried over.
	 */
	public OpenImageObj toOpenImgObj() {
		return new OpenImageObj(this.image_url, this.image_width,
				this.image_height, this.image_orientation,
				this.image_remark, this.image_content);
	}

	/**
	 * Appends the id as a final path segment, so an id of 42 adds "/42" to the Uri before the
	 * cache lookup.
	 */
	public static ImgObj getSelection(Uri uri, long id) {
		uri = Uri.withAppendedPath(uri, String.valueOf(id));
		return getSelection(uri);
	}

	/**
	 * On a cache miss, resolves the file path through the app's ContentResolver and reads the file
	 * header and EXIF. A hit returns the same instance, so changes such as setSelected are seen by
	 * every holder of that Uri.
	 */
	public static ImgObj getSelection(Uri uri) {
		ImgObj imgObj = SELECTION_CACHE.get(uri);
		if(imgObj==null){
			final ContentResolver resolver = App
					.getInstance().getContentResolver();
			String imgPath = Utils.getPathFromContentUri(resolver, uri);
			imgObj = new ImgObj(uri, imgPath);
			SELECTION_CACHE.put(uri, imgObj);
		}
		return imgObj;
	}
	
	/**
	 * When this object has a Uri, only Uris are compared, so it never equals a URL-only object,
	 * whose uri is null.
	 */
	@Override
	public boolean equals(Object o) {
		// 有uri时按uri比较，否则按图片地址比较
		if(o instanceof ImgObj && this.getUri() != null){
			return this.getUri().equals(((ImgObj)o).getUri());
		}
		if(o instanceof ImgObj){
			return this.getImage_url().equals(((ImgObj)o).getImage_url());
		}
		return false;
	}

	/**
	 * Carries the URL, size, orientation and remark; image_content is not included.
	 */
	public TFOResourceObj toTFOResourceObj() {
		return new TFOResourceObj("", image_url, image_width, image_height, image_orientation, image_remark);
	}
}
