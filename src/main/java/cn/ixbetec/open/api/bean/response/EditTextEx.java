/*
 * Carries a list of TFOEditTextReplaceObj entries across an Android Parcel. writeToParcel writes
 * the list as a typed list, and the Parcel constructor, called by CREATOR, reads it back through
 * TFOEditTextReplaceObj.CREATOR.
 */
package cn.ixbetec.open.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.api.bean.obj.TFOEditTextReplaceObj;

import java.util.List;

public class EditTextEx implements Parcelable {
	List<TFOEditTextReplaceObj> replace_list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(replace_list);
	}

	/**
	 * A null list that was written is read back as null. A non-null list comes back as an
	 * ArrayList.
	 */
	protected EditTextEx(Parcel in) {
		this.replace_list = in.createTypedArrayList(TFOEditTextReplaceObj.CREATOR);
	}

	public EditTextEx() {
	}

	public static final Creator<EditTextEx> CREATOR = new Creator<EditTextEx>() {
		public EditTextEx createFromParcel(Parcel source) {
			return new EditTextEx(source);
		}

		public EditTextEx[] newArray(int size) {
			return new EditTextEx[size];
		}
	};

	public List<TFOEditTextReplaceObj> getReplaceList() {
		return replace_list;
	}

	public void setReplaceList(List<TFOEditTextReplaceObj> replaceList) {
		this.replace_list = replaceList;
	}
}
