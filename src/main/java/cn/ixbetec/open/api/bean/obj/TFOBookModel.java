/*
 * Holds a whole book: its identity and cover data, its page size, content area and bleed in book
 * units, the advertisement elements for left and right pages, and the ordered page list.
 * getScaledSize turns a named size field into pixels using the shared book scale from
 * BookModelCache, in the same way as the element model. The other methods walk the page list to
 * collect ids, pick out pages, gather elements by flag and count visible images against the book
 * type's limit. The book crosses a Parcel as one JSON string.
 */
package cn.ixbetec.open.api.bean.obj;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixbetec.open.managers.interfaces.IPageScale;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A whole book as the server builds it: its size in book units, cover data and pages.
 */
public class TFOBookModel implements Parcelable, IPageScale {
    String book_id;
    long book_type;
    int pod_type;
    String book_title;
    String book_author;
    String author_avatar;
    String book_cover;
    String book_summary;
    int book_total_page;
    long create_date;
    int template_id;
    int content_page;
    int book_orientation;
    float book_type_scale = 1;
    /**
     * A value of 0 or less means no limit in checkMaxImageCount.
     */
    int max_image_count;
    float book_width;
    float book_height;
    float content_width;
    float content_height;
    float content_padding_left;
    float content_padding_top;
    float bleed_top;
    float bleed_left;
    float bleed_right;
    float bleed_bottom;
    List<TFOBookElementModel> left_ads;
    List<TFOBookElementModel> right_ads;
    /**
     * Starts empty, so the methods that walk the pages return empty results or zero on a fresh
     * book.
     */
    List<TFOBookContentModel> content_list = new ArrayList<>();

    public TFOBookModel() {
    }

    /**
     * The named field (for example "book_width") scaled to the shown book.
     */
    @Override
    public int getScaledSize(String px) {
        try {
            // Reads the named field by reflection as a float and scales it: book_width 800 at
            // scale 0.45 gives 360. The int cast drops any fraction, and the scale is read again
            // on each call.
            return (int) (TFOBookModel.class.getDeclaredField(px).getFloat(this) * BookModelCache.getInstance().getBookScale());
        } catch (ReflectiveOperationException e) {
            // An unknown field name is reported as an IllegalArgumentException carrying that name.
            throw new IllegalArgumentException(px, e);
        }
    }

    public boolean isLandScape() {
        // The book must be strictly wider than tall, so a square book is not landscape.
        return book_width > book_height;
    }

    public String getBookId() {
        return book_id;
    }

    public void setBookId(String bookId) {
        this.book_id = bookId;
    }

    public long getBookType() {
        return book_type;
    }

    public void setBookType(long bookType) {
        this.book_type = bookType;
    }

    public int getPodType() {
        return pod_type;
    }

    public String getBookTitle() {
        return book_title;
    }

    public void setBookTitle(String bookTitle) {
        this.book_title = bookTitle;
    }

    public String getBookAuthor() {
        return book_author;
    }

    public void setBookAuthor(String bookAuthor) {
        this.book_author = bookAuthor;
    }

    public String getAuthorAvatar() {
        return author_avatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.author_avatar = authorAvatar;
    }

    public String getBookCover() {
        return book_cover;
    }

    public void setBookCover(String bookCover) {
        this.book_cover = bookCover;
    }

    public String getBookSummary() {
        return book_summary;
    }

    public void setBookSummary(String bookSummary) {
        this.book_summary = bookSummary;
    }

    public int getBookTotalPage() {
        return book_total_page;
    }

    public int getTotalPage() {
        // Returns the same value as getBookTotalPage; setTotalPage writes to that field.
        return getBookTotalPage();
    }

    public void setTotalPage(int totalPage) {
        this.book_total_page = totalPage;
    }

    public long getCreateDate() {
        return create_date;
    }

    public void setCreateDate(long createDate) {
        this.create_date = createDate;
    }

    public int getTemplateId() {
        return template_id;
    }

    public void setTemplateId(int templateId) {
        this.template_id = templateId;
    }

    public int getContentPage() {
        return content_page;
    }

    public void setContentPage(int contentPage) {
        this.content_page = contentPage;
    }

    public int getBookOrientation() {
        return book_orientation;
    }

    public void setBookOrientation(int bookOrientation) {
        this.book_orientation = bookOrientation;
    }

    public float getBookTypeScale() {
        return book_type_scale;
    }

    public float getBookWidth() {
        return book_width;
    }

    public void setBookWidth(float bookWidth) {
        this.book_width = bookWidth;
    }

    public float getBookHeight() {
        return book_height;
    }

    public void setBookHeight(float bookHeight) {
        this.book_height = bookHeight;
    }

    public float getContentWidth() {
        return content_width;
    }

    public void setContentWidth(float contentWidth) {
        this.content_width = contentWidth;
    }

    public float getContentHeight() {
        return content_height;
    }

    public void setContentHeight(float contentHeight) {
        this.content_height = contentHeight;
    }

    public float getContentPaddingLeft() {
        return content_padding_left;
    }

    public void setContentPaddingLeft(float contentPaddingLeft) {
        this.content_padding_left = contentPaddingLeft;
    }

    public float getContentPaddingTop() {
        return content_padding_top;
    }

    public void setContentPaddingTop(float contentPaddingTop) {
        this.content_padding_top = contentPaddingTop;
    }

    public List<TFOBookElementModel> getLeftADs() {
        return left_ads;
    }

    public List<TFOBookElementModel> getRightADs() {
        return right_ads;
    }

    public List<TFOBookContentModel> getContentList() {
        return content_list;
    }

    public void setContentList(List<TFOBookContentModel> contentList) {
        this.content_list = contentList;
    }

    public List<String> getAllContentIds() {
        // The list is sized to the page count; ids keep the page order, and a page with a null id
        // adds null.
        List<String> ids = new ArrayList<>(content_list.size());
        for (TFOBookContentModel content : content_list) {
            ids.add(content.getContentId());
        }
        return ids;
    }

    /**
     * The pages with these ids, in the book's order.
     */
    public List<TFOBookContentModel> getContentModelsFromIDs(List<String> ids) {
        List<TFOBookContentModel> contents = new ArrayList<>();
        for (TFOBookContentModel content : content_list) {
            // The result follows the book's page order, not the order of ids, and an id repeated
            // in ids does not repeat the page. Each check scans all of ids, so the cost grows with
            // pages times ids.
            if (ids.contains(content.getContentId())) {
                contents.add(content);
            }
        }
        return contents;
    }

    public List<TFOBookElementModel> getAllElementByElementFlag(int elementFlag) {
        List<TFOBookElementModel> elements = new ArrayList<>();
        for (TFOBookContentModel content : content_list) {
            // Every page is searched, and deleted or assisting elements are included, because only
            // the flag is compared.
            for (TFOBookElementModel element : content.getElementList()) {
                if (element.getElementFlag() == elementFlag) {
                    elements.add(element);
                }
            }
        }
        return elements;
    }

    /**
     * The number of images shown in the whole book.
     */
    public Observable<Integer> calcImageCount() {
        // defer runs the count at subscription time, so each subscriber sees the pages as they are
        // then, not as they were when calcImageCount was called.
        return Observable.defer(() -> {
            int count = 0;
            for (TFOBookContentModel content : content_list) {
                // Adds up each page's image elements that are neither deleted nor assisting.
                count += content.getVisibleImageCount();
            }
            return Observable.just(count);
        });
    }

    /**
     * Whether a book holding this many images stays within the book type's limit (0: no limit).
     */
    public boolean checkMaxImageCount(int count) {
        // With a limit of 100, a count of 100 passes and 101 fails; with a limit of 0 or less,
        // every count passes.
        return max_image_count <= 0 || count <= max_image_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole book, including every page and element, becomes one JSON string, and CREATOR
        // parses it back into a new book.
        dest.writeString(JsonUtils.toJson(this));
    }

    public static final Creator<TFOBookModel> CREATOR = new Creator<TFOBookModel>() {
        public TFOBookModel createFromParcel(Parcel source) {
            return JsonUtils.fromJson(source.readString(), TFOBookModel.class);
        }

        public TFOBookModel[] newArray(int size) {
            return new TFOBookModel[size];
        }
    };
}
