/*
 * Holds three page counts, inner, content and total, as ints, and carries them across an Android
 * Parcel. writeToParcel and the Parcel constructor, called through CREATOR, handle the fields in
 * the same fixed order. Nothing here checks that the total relates to the other two counts.
 */
package cn.ixbetec.open.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 页数
 */

public class PageCountInfo implements Parcelable {
    int inner_page_count;
    int content_page;
    int book_total_page;

    public int getInnerPageCount() {
        return inner_page_count;
    }

    /**
     * The parameter named lifePageCount is stored in inner_page_count, and the value is not
     * checked for range.
     */
    public void setInnerPageCount(int lifePageCount) {
        this.inner_page_count = lifePageCount;
    }

    public int getContentPage() {
        return content_page;
    }

    public void setContentPage(int timePageItemCount) {
        this.content_page = timePageItemCount;
    }

    public int getBookTotalPage() {
        return book_total_page;
    }

    public void setBookTotalPage(int bookTotalPage) {
        this.book_total_page = bookTotalPage;
    }

    public PageCountInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three fields are plain ints with no tags. The order inner, content, total must match
        // the reads in the Parcel constructor, or the counts would trade places silently.
        dest.writeInt(this.inner_page_count);
        dest.writeInt(this.content_page);
        dest.writeInt(this.book_total_page);
    }

    /**
     * The reads mirror writeToParcel. For example, writing 4, 20 and 28 gives back inner 4,
     * content 20 and total 28.
     */
    protected PageCountInfo(Parcel in) {
        this.inner_page_count = in.readInt();
        this.content_page = in.readInt();
        this.book_total_page = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PageCountInfo> CREATOR = new Parcelable.Creator<PageCountInfo>() {
        public PageCountInfo createFromParcel(Parcel source) {
            return new PageCountInfo(source);
        }

        public PageCountInfo[] newArray(int size) {
            return new PageCountInfo[size];
        }
    };
}
