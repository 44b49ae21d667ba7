package cn.ixbetec.open.view;

import android.content.Context;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.model.BookModelCache;

import rx.Observable;

/**
 * What the book adds on top of one page's own elements: its page number and the other marks
 * (ads) the page lists, drawn as the page's elements are.
 */
public class SinglePageOverlayLayer extends SinglePageElementLayer {

    public SinglePageOverlayLayer(Context context, TFOBookContentModel content) {
        super(context, content);
    }

    @Override
    protected Observable<TFOBookElementModel> getElementObservable() {
        // Deferred, so the cache is read at each subscription rather than when the layer is made.
        return Observable.defer(() -> Observable.from(BookModelCache.getInstance().getADElements(content)));
    }
}
