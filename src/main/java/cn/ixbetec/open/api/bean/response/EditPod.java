/*
 * Holds a book id and an array of cover strings and writes them to an Android Parcel. PPTEditPod
 * extends this class and reuses both writeToParcel and the Parcel constructor.
 */
package cn.ixbetec.open.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class EditPod implements Parcelable{
	String book_id ;
	String[] book_cover;
	public String getBookId() {
		return book_id;
	}
	public void setBookId(String bookId) {
		this.book_id = bookId;
	}
	public String[] getBookCover() {
		return book_cover;
	}
	public void setBookCover(String[] bookCover) {
		this.book_cover = bookCover;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.book_id);
		// writeStringArray accepts a null array, and createStringArray then returns null.
		dest.writeStringArray(this.book_cover);
	}

	public EditPod() {
	}
	
	/**
	 * PPTEditPod calls this constructor before reading its own list, so these two reads must stay
	 * in step with writeToParcel, or the subclass's data would be misread.
	 */
	protected EditPod(Parcel in) {
		this.book_id = in.readString();
		this.book_cover = in.createStringArray();
	}

	public static final Creator<EditPod> CREATOR = new Creator<EditPod>() {
		@Override
		public EditPod createFromParcel(Parcel source) {
			return new EditPod(source);
		}

		@Override
		public EditPod[] newArray(int size) {
			return new EditPod[size];
		}
	};
}
