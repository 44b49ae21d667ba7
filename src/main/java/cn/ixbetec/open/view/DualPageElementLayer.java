/*
 * Renders the element views of a two-page spread inside one layer. The left page's elements and
 * then the right page's elements are read on an IO thread and passed through the base layer's
 * transformer. Each view is added on the main thread. Right-page views are shifted right by
 * pageOffset so that both pages share one coordinate space.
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
 * 双页布局
 */
public class DualPageElementLayer extends BaseElementLayer {
    /**
     * Both pages must be non-null, because the element stream and the content-id lookup
     * dereference them without checks.
     */
    TFOBookContentModel leftContent, rightContent;

    public DualPageElementLayer(Context context, TFOBookContentModel leftContent, TFOBookContentModel rightContent, int pageOffset) {
        super(context);
        this.leftContent = leftContent;
        this.rightContent = rightContent;
        // pageOffset is not declared here, so it comes from BaseElementLayer; EditPageView passes
        // the scaled book width.
        this.pageOffset = pageOffset;
    }

    @Override
    public void setUpViews() {
        LogUtils.dLog(getClass().getName(), "setUpViews");
        // The element list is read off the main thread, while view creation and addView run on the
        // main thread, as Android views require; failures are only logged.
        getElementObservable().subscribeOn(Schedulers.io())
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addElementView, DualPageElementLayer::logError);
    }

    private void addElementView(final TFOBookElementModel element) {
        FrameLayout view = element.getView(getContext());
        if (element.isRight()) {
            // The cast assumes getView returns a view with FrameLayout params; e.g. leftMargin 20
            // with pageOffset 600 becomes 620.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.leftMargin += pageOffset;
            view.setLayoutParams(lp);
        }
        // The listener is checked once per element when it is added, so a listener configured
        // later does not reach views already added.
        if (TFOpen.getInstance().getConfig().getClickElementListener() != null) {
            view.setClickable(true);
            view.setOnClickListener(v -> onElementClick(element, v));
        }
        addView(view);
    }

    private static void onElementClick(TFOBookElementModel ele, View view) {
        TFOpen.getInstance().getConfig().getClickElementListener().click(ele);
    }

    private static void logError(Throwable throwable) {
        LogUtils.e(throwable);
    }

    @Override
    protected Observable<TFOBookElementModel> getElementObservable() {
        // concat keeps the order, left elements first, so right-page views are added later and
        // draw above left ones where they overlap.
        return Observable.concat(Observable.from(leftContent.getElementList()), Observable.from(rightContent.getElementList()));
    }

    @Override
    protected String getContentId(TFOBookElementModel element) {
        // Each element's own isRight flag picks the page whose id it reports.
        return element.isRight() ? rightContent.getContentId() : leftContent.getContentId();
    }
}
