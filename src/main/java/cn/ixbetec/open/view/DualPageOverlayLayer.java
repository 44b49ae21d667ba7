package cn.ixbetec.open.view;

import android.content.Context;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.model.BookModelCache;

import rx.Observable;

/**
 * The page numbers and other marks (ads) of both pages of a spread, drawn as the spread's elements
 * are.
 */
public class DualPageOverlayLayer extends DualPageElementLayer {

    public DualPageOverlayLayer(Context context, TFOBookContentModel leftContent, TFOBookContentModel rightContent, int pageOffset) {
        super(context, leftContent, rightContent, pageOffset);
    }

    @Override
    protected Observable<TFOBookElementModel> getElementObservable() {
        // Deferred, so the cache is read at each subscription rather than when the layer is made;
        // the left page's marks come before the right page's.
        return Observable.defer(() -> Observable.concat(
                Observable.from(BookModelCache.getInstance().getADElements(leftContent)),
                Observable.from(BookModelCache.getInstance().getADElements(rightContent))));
    }
}
