/*
 * A Parcelable description of a publish request: subtitle, content_id, title, an int richcontent
 * value and a list of OpenContentObj parts. Here content_id is a String, not a long. Parceling
 * writes the four scalar fields and then the list. The Parcel constructor reads them in the same
 * order, and each list element is rebuilt by OpenContentObj.CREATOR, which in turn reads its own
 * image list.
 */
package cn.ixbetec.party.support.api.models.objs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 开放接口发布信息
 */
public class OpenPublishObj implements Parcelable {
    private String subtitle;
    private String content_id;
    private String title;
    private int richcontent;
    /**
     * Unlike the other fields, this one is package-private, so same-package classes can read it
     * directly.
     */
    List<OpenContentObj> content_list;

    /**
     * Stores the list reference given by the caller; later changes to that list are visible
     * through this object.
     */
    public OpenPublishObj(String subtitle, String content_id, String title, int richcontent, List<OpenContentObj> content_list) {
        this.subtitle = subtitle;
        this.content_id = content_id;
        this.title = title;
        this.richcontent = richcontent;
        this.content_list = content_list;
    }


    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRichcontent() {
        return richcontent;
    }

    public void setRichcontent(int richcontent) {
        this.richcontent = richcontent;
    }

    public List<OpenContentObj> getContent_list() {
        return content_list;
    }

    public void setContent_list(List<OpenContentObj> content_list) {
        this.content_list = content_list;
    }

    /**
     * The order must match writeToParcel field for field: subtitle, content_id, title,
     * richcontent, then content_list. A mismatch puts data into the wrong fields.
     */
    protected OpenPublishObj(Parcel in) {
        subtitle = in.readString();
        content_id = in.readString();
        title = in.readString();
        richcontent = in.readInt();
        content_list = in.createTypedArrayList(OpenContentObj.CREATOR);
    }

    public static final Creator<OpenPublishObj> CREATOR = new Creator<OpenPublishObj>() {
        @Override
        public OpenPublishObj createFromParcel(Parcel in) {
            return new OpenPublishObj(in);
        }

        @Override
        public OpenPublishObj[] newArray(int size) {
            return new OpenPublishObj[size];
        }
    };

    /**
     * Returns 0 because nothing in this object or its nested parts writes file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subtitle);
        dest.writeString(content_id);
        dest.writeString(title);
        dest.writeInt(richcontent);
        // Writes each OpenContentObj through its own writeToParcel, so a change to that class's
        // layout also changes this parcel's layout.
        dest.writeTypedList(content_list);
    }
}
