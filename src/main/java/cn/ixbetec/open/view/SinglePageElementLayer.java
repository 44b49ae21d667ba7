/*
 * Renders the elements of one page. It streams the content's element list on an IO thread through
 * the base layer's transformer and adds each element's view on the main thread at its own layout
 * params, with no page offset.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.util.LogUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 单页布局
 */
public class SinglePageElementLayer extends BaseElementLayer {
    /**
     * Must be non-null, since the element stream and the content id read it directly.
     */
    TFOBookContentModel content;

    public SinglePageElementLayer(Context context, TFOBookContentModel content) {
        super(context);
        this.content = content;
    }

    @Override
    public void setUpViews() {
        LogUtils.dLog(getClass().getName(), "setupViews");
        // List reading runs off the main thread and addView runs on it; errors are logged under
        // the base layer's tag.
        getElementObservable().subscribeOn(Schedulers.io())
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addElementView, this::logError);
    }

    private void addElementView(final TFOBookElementModel element) {
        FrameLayout view = element.getView(getContext());
        // The click listener is checked once per element, so one configured later will not reach
        // views already added.
        if (TFOpen.getInstance().getConfig().getClickElementListener() != null) {
            view.setClickable(true);
            view.setOnClickListener(v -> onElementClick(element, v));
        }
        addView(view);
    }

    private static void onElementClick(TFOBookElementModel ele, View view) {
        TFOpen.getInstance().getConfig().getClickElementListener().click(ele);
    }

    private void logError(Throwable throwable) {
        LogUtils.e(tag, throwable);
    }

    @Override
    protected Observable<TFOBookElementModel> getElementObservable() {
        // Emission follows list order, so later elements are added later and draw on top.
        return Observable.from(content.getElementList());
    }

    @Override
    protected String getContentId(TFOBookElementModel element) {
        // Every element reports the same content id, since there is only one page.
        return content.getContentId();
    }

}
