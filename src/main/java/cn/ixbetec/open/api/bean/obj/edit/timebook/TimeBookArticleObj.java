/*
 * Holds three strings, a text tip, an article id and a content id, and copies them to and from an
 * Android Parcel. The Parcel constructor, reached through CREATOR, reads the values back in the
 * same order that writeToParcel writes them.
 */
package cn.ixbetec.open.api.bean.obj.edit.timebook;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeBookArticleObj implements Parcelable {

  public static final Creator<TimeBookArticleObj> CREATOR = new Creator<TimeBookArticleObj>() {
    @Override public TimeBookArticleObj createFromParcel(Parcel source) {
      return new TimeBookArticleObj(source);
    }

    @Override public TimeBookArticleObj[] newArray(int size) {
      return new TimeBookArticleObj[size];
    }
  };
  private String text_tip;
  private String article_id;
  private String content_id;

  public String getText_tip() {
    return text_tip;
  }

  public void setText_tip(String text_tip) {
    this.text_tip = text_tip;
  }

  public String getArticle_id() {
    return article_id;
  }

  public void setArticle_id(String article_id) {
    this.article_id = article_id;
  }

  public String getContent_id() {
    return content_id;
  }

  public void setContent_id(String content_id) {
    this.content_id = content_id;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Parcel strings carry no field names, so the write order text_tip, article_id, content_id must
   * match the read order in the Parcel constructor exactly. Null values are allowed and come back
   * as null.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.text_tip);
    dest.writeString(this.article_id);
    dest.writeString(this.content_id);
  }

  public TimeBookArticleObj() {
  }

  /**
   * Swapping any two reads would put, for example, the article id into text_tip, with no error
   * raised.
   */
  protected TimeBookArticleObj(Parcel in) {
    this.text_tip = in.readString();
    this.article_id = in.readString();
    this.content_id = in.readString();
  }
}
