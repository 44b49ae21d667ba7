/*
 * Carries a list of TFOBookContentModel pages across an Android Parcel. writeToParcel writes the
 * list as a typed list, and the Parcel constructor, called by CREATOR, reads it back with
 * TFOBookContentModel.CREATOR.
 */
package cn.ixbetec.open.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import java.util.List;

public class AddPage implements Parcelable{
	/**
	 * The field is package-private. The accessors named getContentList and setContentList reach it
	 * under a different name than the field.
	 */
	List<TFOBookContentModel> content_list ;

	public List<TFOBookContentModel> getContentList() {
		return content_list;
	}

	public void setContentList(List<TFOBookContentModel> contentList) {
		this.content_list = contentList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(content_list);
	}

	public AddPage() {
	}

	/**
	 * A null list written by writeToParcel is read back as null, not as an empty list.
	 */
	protected AddPage(Parcel in) {
		this.content_list = in.createTypedArrayList(TFOBookContentModel.CREATOR);
	}

	public static final Parcelable.Creator<AddPage> CREATOR = new Parcelable.Creator<AddPage>() {
		public AddPage createFromParcel(Parcel source) {
			return new AddPage(source);
		}

		public AddPage[] newArray(int size) {
			return new AddPage[size];
		}
	};
}
