package cn.ixbetec.open.view;

import android.content.Context;
import android.widget.FrameLayout;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

import rx.Observable;

/**
 * A layer of a shown page that draws elements: the subclass says which elements and which content
 * each belongs to; pageOffset is how far right-page elements move (the width of a page).
 */
public abstract class BaseElementLayer extends FrameLayout {

    /**
     * The log tag is the subclass's name.
     */
    protected String tag = getClass().getSimpleName();
    protected int pageOffset;

    public BaseElementLayer(Context context) {
        super(context);
    }

    public abstract void setUpViews();

    protected abstract Observable<TFOBookElementModel> getElementObservable();

    protected abstract String getContentId(TFOBookElementModel element);

    /**
     * The elements that are drawn, deepest first so the deeper ones are added later and drawn on
     * top; deleted elements are left out.
     */
    protected Observable.Transformer<TFOBookElementModel, TFOBookElementModel> getTransformer() {
        // toSortedList emits nothing until the source completes, so getElementObservable must
        // complete or nothing is drawn.
        return elements -> elements
                .filter(element -> !element.isDeleted())
                .toSortedList((element1, element2) -> element1.getElementDepth() - element2.getElementDepth())
                .flatMap(Observable::from);
    }

    /**
     * How far right-page elements of this layer are moved.
     */
    public int getLeftMargin() {
        return pageOffset;
    }
}
