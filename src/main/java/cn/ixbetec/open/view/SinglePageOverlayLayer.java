package cn.ixbetec.open.view;

import android.content.Context;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.util.LogUtils;

import rx.Observable;

/**
 * What the book adds on top of one page's own elements: its page number and the other marks
 * (ads) the page lists.
 */
public class SinglePageOverlayLayer extends BaseElementLayer {

    TFOBookContentModel content;

    public SinglePageOverlayLayer(Context context, TFOBookContentModel content) {
        super(context);
        this.content = content;
    }

    @Override
    public void setUpViews() {
        getElementObservable()
                .compose(getTransformer())
                .subscribe(element -> addView(element.getView(getContext())), throwable -> LogUtils.e(tag, throwable));
    }

    @Override
    protected Observable<TFOBookElementModel> getElementObservable() {
        return Observable.defer(() -> Observable.from(BookModelCache.getInstance().getADElements(content)));
    }

    @Override
    protected String getContentId(TFOBookElementModel element) {
        return content.getContentId();
    }
}
