/*
 * Eager singleton that extends BookApi and adds a query listing the images in the cached book.
 */
package cn.ixbetec.open.model;

import cn.ixbetec.open.api.BookApi;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookImageModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class TFOpenDataProvider extends BookApi {

    private static final TFOpenDataProvider ourInstance = new TFOpenDataProvider();

    public static TFOpenDataProvider get() {
        return ourInstance;
    }

    private TFOpenDataProvider() {
    }


    public Observable<List<TFOBookImageModel>> getAllImageInBook() {
        // defer reads the book from BookModelCache at subscription time, not when the Observable
        // is created, so each subscriber sees the model current at that moment.
        return Observable.defer(new Func0<Observable<List<TFOBookImageModel>>>() {
            @Override
            public Observable<List<TFOBookImageModel>> call() {
                List<TFOBookImageModel> images = new ArrayList<>();
                TFOBookModel bookModel = BookModelCache.getInstance().getBookModel();
                for (TFOBookContentModel contentModel : bookModel.getContentList()) {
                    List<TFOBookElementModel> elementModels = contentModel.getElementList();
                    for (TFOBookElementModel elementModel : elementModels) {
                        // Only elements with type 1 and assist 0 that are not marked deleted are
                        // counted, and those whose image data is null are skipped.
                        if (elementModel.getElementType() == 1 && !elementModel.isDeleted()
                                && elementModel.getElementAssist() == 0) {
                            if (elementModel.getImageContentExpand() != null) {
                                images.add(elementModel.getImageContentExpand());
                            }
                        }
                    }
                }

                // Emits a single list, which is empty when no element qualifies, and then
                // completes.
                return Observable.just(images);
            }
        });
    }
}
