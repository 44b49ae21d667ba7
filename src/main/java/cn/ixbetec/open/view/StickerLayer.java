/*
 * Wraps another element layer to show its elements as editable StickerView children. It takes the
 * source's element stream and content ids and sorts the elements by depth. It caches element mask
 * images before views are made and drops assist and deleted elements. Each remaining element
 * becomes a sticker positioned with a handle margin. The built stickers are collected in
 * stickerViews and exposed through IEditStickers.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.managers.interfaces.IEditStickers;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.util.FrescoUtils;
import cn.ixbetec.open.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class StickerLayer extends BaseElementLayer implements IEditStickers {
    /**
     * Filled on the main thread in ascending depth order and cleared each time the stream is
     * subscribed.
     */
    List<StickerView> stickerViews = new ArrayList<>();
    /**
     * Supplies the elements, the content ids and the left margin added to right-page stickers; its
     * own setUpViews is not called in this class.
     */
    BaseElementLayer source;
    boolean editable = false;
    long bookType;

    public StickerLayer(Context context, BaseElementLayer source, long bookType, boolean editable) {
        super(context);
        this.source = source;
        this.editable = editable;
        this.bookType = bookType;
    }

    @Override
    public void setUpViews() {
        if (TFOpen.getInstance().getConfig().isDebug()) {
            Timber.tag("page_loca").d(getClass().getName() + "----setUpviews");
        }
        getElementObservable()
                .subscribeOn(Schedulers.io())
                .toSortedList(StickerLayer::compareDepth)
                .flatMap(StickerLayer::fromList)
                // 预先缓存元素的遮罩图片
                .flatMap(ele -> {
                    if (!TextUtils.isEmpty(ele.getElementMaskImage()) && !FrescoUtils.isInCache(ele.getElementMaskImage())) {
                        return FrescoUtils.doCache(getContext(), ele.getElementMaskImage());
                    } else {
                        return Observable.just(true);
                    }
                }, (ele, isCached) -> {
                    return ele;
                })
                .filter(element -> element.getElementAssist() == 0 && !element.isDeleted())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> stickerViews.clear())
                .subscribe(this::addStickerView, this::logError);
    }

    private void addStickerView(TFOBookElementModel element) {
        final String name = String.format("sticker%s", String.valueOf(System.nanoTime()));
        StickerView stickerView = new StickerView(getContext(), getContentId(element), element, name);
        stickerView.setEditable(editable);
        // The margin pads every side for the sticker's handles, e.g. a 100 by 60 element with
        // margin 10 at left 50 gets a 120 by 80 box at left 40.
        int margin = stickerView.getOffsetSize();
        FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(
                element.getScaledSize("element_width") + margin * 2,
                element.getScaledSize("element_height") + margin * 2);
        slp.leftMargin = element.getScaledSize("element_left") - margin;
        slp.topMargin = element.getScaledSize("element_top") - margin;
        if (element.isRight()) {
            // Right-page stickers are shifted by the value source.getLeftMargin returns, to match
            // the source layer's page offset.
            slp.leftMargin += source.getLeftMargin();
        }
        LogUtils.dLog(getClass().getName(), "StickerView ", String.valueOf(BookModelCache.getInstance().getBookScale()), String.valueOf(slp.width), String.valueOf(slp.height));
        stickerView.setActive(false);
        addView(stickerView, slp);
        stickerViews.add(stickerView);
    }

    private static Integer compareDepth(TFOBookElementModel element1, TFOBookElementModel element) {
        // Lower depth sorts first and is added first, so higher-depth stickers draw on top, e.g.
        // depths 3 and 1 give 2, putting 1 first.
        return element1.getElementDepth() - element.getElementDepth();
    }

    private static Observable<TFOBookElementModel> fromList(List<TFOBookElementModel> list) {
        return Observable.from(list);
    }

    private void logError(Throwable throwable) {
        Timber.tag(tag).e(throwable);
    }

    @Override
    protected Observable<TFOBookElementModel> getElementObservable() {
        return source.getElementObservable();
    }

    @Override
    protected String getContentId(TFOBookElementModel element) {
        return source.getContentId(element);
    }

    @Override
    public List<StickerView> getStickerViews() {
        return stickerViews;
    }
}
