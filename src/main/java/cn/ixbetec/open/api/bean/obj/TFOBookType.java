/*
 * Carries one book type entry for a book model: its numeric type, template picture and name, sort
 * order, print info, and page width and height, each with a plain getter and setter. It is
 * Parcelable. writeToParcel sends the values between Android components, and CREATOR rebuilds them
 * through the Parcel constructor, which must read the fields in the order they were written.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.api.bean.response.PrintInfo;

/**
 * description: TFOBookModel的bookType
 */
public class TFOBookType implements Parcelable {

    int bookType;
    String templatePic;
    String templateName;
    int orderBy;
    PrintInfo printInfo;

    /**
     * Width and height are written last in the parcel, after printInfo, so the Parcel constructor
     * reads them last too.
     */
    int book_width;
    int book_height;

    public int getBookWidth() {
        return book_width;
    }
    public void setBookWidth(int book_width) {
        this.book_width = book_width;
    }

    public int getBookHeight() {
        return book_height;
    }
    public void setBookHeight(int book_height) {
        this.book_height = book_height;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getTemplatePic() {
        return templatePic;
    }

    public void setTemplatePic(String templatePic) {
        this.templatePic = templatePic;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public PrintInfo getPrintInfo() {
        return printInfo;
    }

    public void setPrintInfo(PrintInfo printInfo) {
        this.printInfo = printInfo;
    }

    public TFOBookType(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is bookType, templatePic, templateName, orderBy, printInfo, width,
        // height. The Parcel constructor depends on this exact sequence, and reordering either
        // side shifts every later value into the wrong field.
        dest.writeInt(this.bookType);
        dest.writeString(this.templatePic);
        dest.writeString(this.templateName);
        dest.writeInt(this.orderBy);
        dest.writeParcelable(this.printInfo, flags);
        dest.writeInt(this.book_width);
        dest.writeInt(this.book_height);
    }

    protected TFOBookType(Parcel in) {
        this.bookType = in.readInt();
        this.templatePic = in.readString();
        this.templateName = in.readString();
        this.orderBy = in.readInt();
        // PrintInfo's class loader is passed so the nested Parcelable can be unmarshalled.
        this.printInfo = in.readParcelable(PrintInfo.class.getClassLoader());
        this.book_width = in.readInt();
        this.book_height = in.readInt();
    }

    public static final Creator<TFOBookType> CREATOR = new Creator<TFOBookType>() {
        public TFOBookType createFromParcel(Parcel source) {
            return new TFOBookType(source);
        }

        public TFOBookType[] newArray(int size) {
            return new TFOBookType[size];
        }
    };
}
