package cn.ixbetec.open.view;

import android.content.Context;
import android.widget.FrameLayout;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.util.LogUtils;

import rx.Observable;

/**
 * The page numbers and other marks (ads) of both pages of a spread; the right page's move over by
 * pageOffset.
 */
public class DualPageOverlayLayer extends BaseElementLayer {

    TFOBookContentModel leftContent, rightContent;

    public DualPageOverlayLayer(Context context, TFOBookContentModel leftContent, TFOBookContentModel rightContent, int pageOffset) {
        super(context);
        this.leftContent = leftContent;
        this.rightContent = rightContent;
        this.pageOffset = pageOffset;
    }

    @Override
    public void setUpViews() {
        getElementObservable()
                .compose(getTransformer())
                .subscribe(element -> {
                    FrameLayout view = element.getView(getContext());
                    if (element.isRight()) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                        lp.leftMargin += pageOffset;
                        view.setLayoutParams(lp);
                    }
                    addView(view);
                }, throwable -> LogUtils.e(tag, throwable));
    }

    @Override
    protected Observable<TFOBookElementModel> getElementObservable() {
        return Observable.defer(() -> Observable.concat(
                Observable.from(BookModelCache.getInstance().getADElements(leftContent)),
                Observable.from(BookModelCache.getInstance().getADElements(rightContent))));
    }

    @Override
    protected String getContentId(TFOBookElementModel element) {
        return element.isRight() ? rightContent.getContentId() : leftContent.getContentId();
    }
}
