/*
 * Extends EditPod with a list of RelBook entries, each holding a book id and two cover strings. On
 * writing, the parent's book id and cover array go into the Parcel first, then the RelBook list.
 * The Parcel constructor mirrors that order by calling the parent constructor before reading the
 * list. Both this class and RelBook rebuild through their own CREATOR.
 */
package cn.ixbetec.open.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PPTEditPod extends EditPod implements Parcelable {

    private List<RelBook> rel_book;

    public List<RelBook> getRel_book() {
        // The getter swaps a null list for an empty one, so callers never see null from it.
        // writeToParcel reads the field directly, though, so a list that was never read through
        // the getter is still written as null.
        if (rel_book == null) rel_book = new ArrayList<>(0);
        return rel_book;
    }

    public void setRel_book(List<RelBook> rel_book) {
        this.rel_book = rel_book;
    }

    /**
     * A nested Parcelable with three strings, written and read in the order book_id, bookCover4,
     * bookCover1.
     */
    public static class RelBook implements Parcelable {
        private String book_id;
        private String bookCover4;
        private String bookCover1;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getBookCover4() {
            return bookCover4;
        }

        public void setBookCover4(String bookCover4) {
            this.bookCover4 = bookCover4;
        }

        public String getBookCover1() {
            return bookCover1;
        }

        public void setBookCover1(String bookCover1) {
            this.bookCover1 = bookCover1;
        }

        public RelBook() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.book_id);
            dest.writeString(this.bookCover4);
            dest.writeString(this.bookCover1);
        }

        protected RelBook(Parcel in) {
            this.book_id = in.readString();
            this.bookCover4 = in.readString();
            this.bookCover1 = in.readString();
        }

        public static final Creator<RelBook> CREATOR = new Creator<RelBook>() {
            public RelBook createFromParcel(Parcel source) {
                return new RelBook(source);
            }

            public RelBook[] newArray(int size) {
                return new RelBook[size];
            }
        };
    }

    public PPTEditPod() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written first, because the Parcel constructor reads them
        // through super(in) before reading rel_book.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.rel_book);
    }

    protected PPTEditPod(Parcel in) {
        // Consumes the book id and cover array that EditPod wrote. The list read that follows then
        // lines up with the writeTypedList call in writeToParcel.
        super(in);
        this.rel_book = in.createTypedArrayList(RelBook.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This CREATOR hides EditPod.CREATOR, so an instance written as a PPTEditPod is rebuilt as a
     * PPTEditPod, including its RelBook list.
     */
    public static final Creator<PPTEditPod> CREATOR = new Creator<PPTEditPod>() {
        public PPTEditPod createFromParcel(Parcel source) {
            return new PPTEditPod(source);
        }

        public PPTEditPod[] newArray(int size) {
            return new PPTEditPod[size];
        }
    };
}
