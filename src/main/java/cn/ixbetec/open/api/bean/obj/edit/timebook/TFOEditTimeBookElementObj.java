/*
 * Wraps a list of TFOBookContentModel entries so it can travel in an Android Parcel. writeToParcel
 * writes the list with writeTypedList. CREATOR rebuilds the object through the Parcel constructor,
 * which reads the list back with TFOBookContentModel.CREATOR.
 */
package cn.ixbetec.open.api.bean.obj.edit.timebook;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;

import java.util.List;

public class TFOEditTimeBookElementObj implements Parcelable {

  public static final Creator<TFOEditTimeBookElementObj> CREATOR = new Creator<TFOEditTimeBookElementObj>() {
    @Override public TFOEditTimeBookElementObj createFromParcel(Parcel source) {
      return new TFOEditTimeBookElementObj(source);
    }

    @Override public TFOEditTimeBookElementObj[] newArray(int size) {
      return new TFOEditTimeBookElementObj[size];
    }
  };
  private List<TFOBookContentModel> content_list;

  public List<TFOBookContentModel> getContent_list() {
    return content_list;
  }

  public void setContent_list(List<TFOBookContentModel> content_list) {
    this.content_list = content_list;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * writeTypedList writes a null list as a null marker, and createTypedArrayList then returns
   * null, so a null list stays null across the round trip.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(this.content_list);
  }

  public TFOEditTimeBookElementObj() {
  }

  protected TFOEditTimeBookElementObj(Parcel in) {
    this.content_list = in.createTypedArrayList(TFOBookContentModel.CREATOR);
  }
}
