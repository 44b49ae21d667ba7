/*
 * Carries a list of TFOBookElementModel entries across an Android Parcel. writeToParcel writes the
 * list as a typed list, and the Parcel constructor, invoked by CREATOR, reads it back through
 * TFOBookElementModel.CREATOR.
 */
package cn.ixbetec.open.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

import java.util.List;

public class EditTextList implements Parcelable {

	List<TFOBookElementModel> element_list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(element_list);
	}

	/**
	 * A null list that was written is read back as null. A non-null list comes back as an
	 * ArrayList.
	 */
	protected EditTextList(Parcel in) {
		this.element_list = in.createTypedArrayList(TFOBookElementModel.CREATOR);
	}

	public EditTextList() {
	}

	public static final Creator<EditTextList> CREATOR = new Creator<EditTextList>() {
		public EditTextList createFromParcel(Parcel source) {
			return new EditTextList(source);
		}

		public EditTextList[] newArray(int size) {
			return new EditTextList[size];
		}
	};

	public List<TFOBookElementModel> getElementList() {
		return element_list;
	}

	public void setElementList(List<TFOBookElementModel> elementList) {
		this.element_list = elementList;
	}
}
