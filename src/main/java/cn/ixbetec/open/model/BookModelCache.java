/*
 * Keeps the book being edited in memory as a process-wide singleton and mirrors it into
 * TFOFastData storage, so it can be reloaded or copied later. It also caches BookTypeInfo per book
 * id in memory and in storage. It builds each page's ad elements from the book's left or right ad
 * lists, and it keeps a comma-separated list of article ids without duplicates. None of the fields
 * are guarded by locks, except the creation of the singleton.
 */
package cn.ixbetec.open.model;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.response.BookTypeInfo;
import cn.ixbetec.open.util.JsonUtils;
import cn.ixbetec.open.util.LogUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 缓存当前编辑的时光书
 */
public final class BookModelCache {
    /**
     * Written once under the class lock; volatile lets other threads see the finished instance
     * after the unlocked check.
     */
    private static volatile BookModelCache sInst = null;
    private TFOBookModel bookModel;
    /**
     * Starts at 1 until setBookScale is called; it is held only in memory and never stored.
     */
    private float curBookViewScale = 1;

    private ArrayMap<Long, BookTypeInfo> bookTypeInfoMap = new ArrayMap<>(5);

    private StringBuffer articleIdBuffer = null;

    /**
     * 获得BookModelCache单例
     */
    public static BookModelCache getInstance() {
        // Double-checked locking: the first check skips the lock once the instance exists, and the
        // second check stops two threads that both passed the first from each creating one.
        if (sInst == null) {
            synchronized (BookModelCache.class) {
                if (sInst == null) {
                    sInst = new BookModelCache();
                }
            }
        }

        return sInst;
    }

    @NonNull
    public TFOBookModel getBookModel() {
        // On the first call, or after the field was never set, the model is parsed from the stored
        // JSON; later calls return the same object.
        if (bookModel == null) {
            bookModel = TFOFastData.getCurrentBookModel();
        }
        return bookModel;
    }

    /**
     * copy一个新的bookmodel对象用于操作，避免引用关系造成bug
     */
    @NonNull
    public TFOBookModel getCopyBookModel() {
        TFOBookModel cacheBookModel = TFOFastData.getCurrentBookModel();
        // When the stored model belongs to the same book id as the in-memory one, the freshly
        // parsed stored object is returned. Otherwise the in-memory model goes through a JSON
        // round trip. Either way the caller gets an object built by parsing, not the cached
        // reference.
        if (cacheBookModel == null || !cacheBookModel.getBookId().equals(bookModel.getBookId())) {
            String json = JsonUtils.toJson(bookModel);
            cacheBookModel = JsonUtils.fromJson(json, TFOBookModel.class);
        }
        LogUtils.dLog("getCopyBookModel", String.valueOf(cacheBookModel.getContentList().size()));
        return cacheBookModel;
    }

    public float getBookScale() {
        return curBookViewScale;
    }

    public void setBookScale(float curBookViewScale) {
        this.curBookViewScale = curBookViewScale;
    }

    public void setBookModel(@NonNull TFOBookModel bookModel) {
        LogUtils.dLog("setBookModel", String.valueOf(bookModel.getContentList().size()));
        this.bookModel = bookModel;
        // Without subscribeOn this runs synchronously on the calling thread. A failure while
        // saving is logged rather than thrown, so the in-memory model is already replaced even if
        // storing fails.
        Observable.defer(() -> Observable.just(bookModel)).filter(tforBookModel -> tforBookModel != null).subscribe(tforBookModel -> {
            TFOFastData.saveCurrentBookModel(tforBookModel);
        }, throwable -> {
            LogUtils.e(throwable);
        });
    }

    public void setBookTypeInfo(long bookId, BookTypeInfo bookTypeInfo) {
        // The key is "book_type_" plus the id, e.g. bookId 42 gives "book_type_42", the same key
        // that getBookTypeInfo builds with String.format.
        TFOFastData.putString("book_type_" + bookId, new Gson().toJson(bookTypeInfo));
        bookTypeInfoMap.put(bookId, bookTypeInfo);
    }

    //获取类型数据
    public BookTypeInfo getBookTypeInfo(long bookId) {
        if (bookTypeInfoMap.get(bookId) != null) {
            return bookTypeInfoMap.get(bookId);
        }

        // On a memory miss the stored JSON is parsed but not put back into the map, so each miss
        // for that id parses again.
        String objJson = TFOFastData.getString(String.format("book_type_%s", String.valueOf(bookId)), "");

        if (TextUtils.isEmpty(objJson)) {
            // Returns null when nothing was ever stored for this id.
            return null;
        }

        return new Gson().fromJson(objJson, BookTypeInfo.class);
    }

    public List<TFOBookElementModel> getADElements(TFOBookContentModel pageModel) {
        List<TFOBookElementModel> adModels = new ArrayList<>();

        // A page with a null or empty ad list gets an empty list, not null.
        if (pageModel.getAdList() == null || pageModel.getAdList().size() == 0) {
            return adModels;
        }

        // Right pages draw from the book's right-hand ads and others from the left-hand ones; the
        // ids are matched in the page's order, and ids with no match are skipped.
        List<TFOBookElementModel> baseADModels = pageModel.isRightPage() ? bookModel
                .getRightADs() : bookModel.getLeftADs();
        for (long adId : pageModel.getAdList()) {
            for (TFOBookElementModel baseAdModel : baseADModels) {
                if (adId == baseAdModel.getElementId()) {
                    //页码广告填充外部数据
                    if (baseAdModel.getElementFlag() == 3) {
                        // For flag 3 the page number is written into the shared base element
                        // before a new element is built from it, so the base keeps the number of
                        // the last page processed. Other ads are added as the shared instance
                        // itself.
                        baseAdModel.setElementContent(String.valueOf(pageModel.getLoc_pageNumber
                                ()));
                        adModels.add(new TFOBookElementModel(baseAdModel));
                    } else {
                        adModels.add(baseAdModel);
                    }

                    // Stops at the first base ad with a matching id, so duplicate ids in the base
                    // list are never used.
                    break;
                }
            }
        }

        return adModels;
    }

    public StringBuffer appendArticleId(String articleId) {
        // Empty ids and "0" are ignored; the method then returns the current buffer, which is null
        // if nothing was ever appended.
        if (TextUtils.isEmpty(articleId) || "0".equals(articleId)) {
        } else {
            if (articleIdBuffer == null) {
                articleIdBuffer = new StringBuffer();
                articleIdBuffer.append(articleId);
            } else {
                // The duplicate check matches whole comma-separated ids. For example,
                // appending "5", "7", "5" gives "5,7".
                int i = ("," + articleIdBuffer + ",").indexOf("," + articleId + ",");
                if (i < 0) {
                    articleIdBuffer.append(',').append(articleId);
                }
            }
        }

        return articleIdBuffer;
    }

    public String getEditHistory() {
        // Null, not an empty string, means that no article id has been recorded since creation or
        // the last clear.
        if (articleIdBuffer == null) {
            return null;
        }
        return articleIdBuffer.toString();
    }

    public void clearEditHistory() {
        // Dropping the buffer makes the next append start a new list without a leading comma.
        if (articleIdBuffer != null) {
            articleIdBuffer = null;
        }
    }
}
