/*
 * A Parcelable holder for one piece of open-interface content: a text, an int richcontent value
 * and a list of OpenImageObj resources. writeToParcel writes the String, the int and the typed
 * list in that order. The Parcel constructor reads them back in the same order, and CREATOR uses
 * it to rebuild an object.
 */
package cn.ixbetec.party.support.api.models.objs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 开放接口内容
 */
public class OpenContentObj implements Parcelable {
    /**
     * These fields are package-private, so classes in the same package can reach them without the
     * getters.
     */
    String content;
    int richcontent;
    List<OpenImageObj> resource_list;

    public OpenContentObj(String content, int richcontent, List<OpenImageObj> resource_list) {
        this.content = content;
        this.richcontent = richcontent;
        this.resource_list = resource_list;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRichcontent() {
        return richcontent;
    }

    public void setRichcontent(int richcontent) {
        this.richcontent = richcontent;
    }

    public List<OpenImageObj> getResource_list() {
        return resource_list;
    }

    public void setResource_list(List<OpenImageObj> resource_list) {
        this.resource_list = resource_list;
    }

    /**
     * The read order must mirror writeToParcel exactly, because reordering either side shifts
     * every later field. The list is rebuilt through OpenImageObj.CREATOR, so that type must
     * supply one.
     */
    protected OpenContentObj(Parcel in) {
        content = in.readString();
        richcontent = in.readInt();
        resource_list = in.createTypedArrayList(OpenImageObj.CREATOR);
    }

    public static final Creator<OpenContentObj> CREATOR = new Creator<OpenContentObj>() {
        @Override
        public OpenContentObj createFromParcel(Parcel in) {
            return new OpenContentObj(in);
        }

        @Override
        public OpenContentObj[] newArray(int size) {
            return new OpenContentObj[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(richcontent);
        // A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(resource_list);
    }
}
