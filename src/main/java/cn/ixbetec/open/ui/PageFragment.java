/*
 * Shows one book spread, with up to a left and a right page, inside a plain full-size FrameLayout.
 * onCreate reads the arguments that newInstance wrote. Once the view exists, setupViews warms the
 * caches for tiled page backgrounds and element mask images, then builds an EditPageView and swaps
 * it into the frame when that stream completes. Sticker status events either select a sticker or
 * send a click to an image crop screen or a text edit screen. Content change events for either
 * page rebuild the view by running setupViews again.
 */
package cn.ixbetec.open.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.ixbetec.open.R;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.event.ChangeStickerStatusEvent;
import cn.ixbetec.open.event.ClickPageEvent;
import cn.ixbetec.open.event.ContentChangeEvent;
import cn.ixbetec.open.event.ContentChangeTempEvent;
import cn.ixbetec.open.managers.interfaces.IEditStickers;
import cn.ixbetec.open.managers.interfaces.IEventBus;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.ui.base.TFOBaseFragment;
import cn.ixbetec.open.ui.preview.MediaPlayerController;
import cn.ixbetec.open.util.FrescoUtils;
import cn.ixbetec.open.util.ImageUtils;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;
import cn.ixbetec.open.util.ToastUtils;
import cn.ixbetec.open.view.EditPageView;
import cn.ixbetec.open.view.StickerView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * desc:内页页面
 */
public class PageFragment extends TFOBaseFragment implements IEventBus {

    private String bookId;
    private long bookType;
    private FrameLayout mainFrameLayout;
    private boolean editMode = false;

    /**
     * Either page model may be null; setupViews filters out nulls and every handler checks for
     * null before using them.
     */
    private TFOBookContentModel rightModel;
    private TFOBookContentModel leftModel;
    /**
     * Stays null until the first setupViews stream completes, so both event handlers return early
     * until then.
     */
    private EditPageView pageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // These keys must match the ones written in newInstance; a missing boolean or long
            // falls back to false or 0.
            rightModel = getArguments().getParcelable("right_model");
            leftModel = getArguments().getParcelable("left_model");
            bookId = getArguments().getString("book_id");
            editMode = getArguments().getBoolean("edit_mode");
            bookType = getArguments().getLong("book_type");
        }

        LogUtils.d(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // -1 is MATCH_PARENT, so the frame fills its container; it starts empty and the page view
        // is added later from setupViews.
        mainFrameLayout = new FrameLayout(getActivity());
        mainFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1,-1));
        return mainFrameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The context is captured by setupViews; if it is null, the stream's filter drops every
        // cached item.
        setupViews(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.dLog(getClass().getName(), "onResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is a process-wide singleton, so playback is paused when this page leaves the
        // foreground.
        MediaPlayerController.getInstance().pause();
        LogUtils.dLog(getClass().getName(), "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayerController.getInstance().release();
        LogUtils.dLog(getClass().getName(), "onDestroy");
    }

    /**
     * hasCoverTop is not kept in a field; setupViews reads it back from the arguments each time it
     * builds the view.
     */
    public static PageFragment newInstance(String bookId, long bookType, TFOBookContentModel leftModel, TFOBookContentModel rightModel, boolean editMode, boolean hasCoverTop) {
        PageFragment pageFragment = new PageFragment();
        Bundle args = new Bundle();
        args.putParcelable("right_model", rightModel);
        args.putParcelable("left_model", leftModel);
        args.putString("book_id", bookId);
        args.putLong("book_type", bookType);
        args.putBoolean("edit_mode", editMode);
        args.putBoolean("has_cover_top", hasCoverTop);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    /**
     * Returns null until setupViews has completed at least once.
     */
    public EditPageView getPageView() {
        return pageView;
    }

    private void setupViews(final Context context) {
        // Runs the left and right models through image prefetching, and builds the page view only
        // after every download and cache step has finished.
        Observable
                .just(leftModel, rightModel)
                .filter(model -> model != null)
                .flatMap(pageModel -> {
                    // Only a TILE_REPEAT page with a non-empty image is downloaded; any other page
                    // emits a null File, so the model still flows on through the result selector.
                    if (pageModel.getPageBackgroundMode() == TFOBookContentModel.TILE_REPEAT
                            && !TextUtils.isEmpty(pageModel.getPageImage())) {
                        return ImageUtils.downloadImage(getActivity(), pageModel.getPageImage());
                    }
                    return Observable.just((File) null);
                } ,(pageModel, file) -> {
                    if (file != null) {
                        LogUtils.d(TAG, "call: " + file.getAbsolutePath());
                    }
                    return pageModel;
                })
                .flatMap(model -> Observable.from(model.getElementList()))
                .filter(model -> {
                    // Keeps only elements whose mask image is set and not yet in the Fresco cache;
                    // an element without a mask, or with a cached one, needs no work.
                    if (TextUtils.isEmpty(model.getElementMaskImage())) {
                        return false;
                    }
                    if (FrescoUtils.isInCache(model.getElementMaskImage())) {
                        return false;
                    }
                    return true;
                })
                .flatMap(model -> FrescoUtils.doCache(getActivity().getApplicationContext(), model.getElementMaskImage()))
                .filter(bookContentModel -> context != null)
                .compose(SchedulerTransformers.ioTransformer())
                .doOnCompleted(() -> {
                    // Each call makes a fresh EditPageView from the current models, so a reload
                    // picks up changed content.
                    pageView = new EditPageView(context, editMode, leftModel, rightModel, isCover(), getArguments().getBoolean("has_cover_top", false));
                    pageView.init();

                    ViewGroup.LayoutParams lp = pageView.getLayoutParams();
                    // This cast assumes init() has given the view FrameLayout params.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lp;
                    layoutParams.gravity = Gravity.CENTER;

                    // On a reload from onUpdateEvent, this removes the previous page view so that
                    // only one is shown.
                    if (mainFrameLayout.getChildCount() > 0) {
                        mainFrameLayout.removeAllViews();
                    }
                    mainFrameLayout.addView(pageView, layoutParams);

                    pageView.setOnClickListener(v -> {
                        ClickPageEvent clickPageEvent = new ClickPageEvent();
                        EventBus.getDefault().post(clickPageEvent);
                    });
                })
                .subscribe(bookContentModel -> {

                }, e -> {
                    Log.e(TAG, "call: ", e);
                })
        ;
    }

    /**
     * Status 0 means a sticker was selected and status 1 means it was clicked; any other status is
     * ignored.
     */
    @Subscribe
    public void eventClickSticker(ChangeStickerStatusEvent event) {
        if (pageView == null) {
            LogUtils.dLog(getClass().getName(), "eventClickSticker");
            return;
        }
        if (event.getStatus() == 0) {
            LogUtils.dLog(getClass().getName(), "eventClickSticker SELECT");
            // Assumes the content view implements IEditStickers. Clearing every selection first
            // leaves only the event's sticker selected.
            for (StickerView stickerView : ((IEditStickers) pageView.getContentView()).getStickerViews()) {
                if (stickerView.isStickerSelected()) {
                    stickerView.setStickerSelected(false);
                }
            }
            event.getStickerView().setStickerSelected(true);
        } else if (event.getStatus() == 1) {
            LogUtils.dLog(getClass().getName(), "eventClickSticker CLICK");
            if (!event.enableEdit()) return;

            // The tag_ex tag holds the content id of the page that owns the sticker. The left page
            // is checked first, so it wins if both pages share an id.
            String contentId = (String) event.getStickerView().getTag(R.string.tag_ex);
            TFOBookContentModel contentModel;
            if (leftModel != null && leftModel.getContentId().equals(contentId)) {
                contentModel = leftModel;
            } else if (rightModel != null && rightModel.getContentId().equals(contentId)) {
                contentModel = rightModel;
            } else {
                return;
            }
            // 集语页不能编辑
            if (contentModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_JIYUYE) {
                ToastUtils.showToastResWithDuration(getActivity(), R.string.toast_edit_jiyu_error, Toast.LENGTH_SHORT);
                return;
            }

            // The tag_obj tag carries the element model; without it there is nothing to edit.
            TFOBookElementModel elementModel = (TFOBookElementModel) event.getStickerView().getTag(R.string.tag_obj);
            if (elementModel == null) return;

            if (contentModel != null){
                BookModelCache.getInstance().appendArticleId(contentModel.getReContentId());
            }

            // Type 1 opens an image crop screen with request code 110. For example, pod type 11
            // with a right page of CONTENT_TYPE_CONTENT opens the double-edit crop screen, while
            // any other pod type opens the plain one.
            switch (elementModel.getElementType()) {
                case 1:
                    if ((BookModelCache.getInstance().getBookModel().getPodType() == 1
                            || BookModelCache.getInstance().getBookModel().getPodType() == 11)
                            && rightModel != null && rightModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_CONTENT) {
                        CropImageWithDoubleEditActivity.open4result(getActivity(), 110, elementModel, contentId);
                    } else {
                        CropImageActivity.open4result(getActivity(), 110, elementModel, contentId);
                    }
                    break;
                case 2:
                    // Type 2 hands a bundle with the book, the content and the orientation to the
                    // configured text interceptor, using request code 109; is_land is the inverse
                    // of isPortrait.
                    Bundle bundle = new Bundle();
                    bundle.putString("book_id", bookId);
                    bundle.putLong("book_type", bookType);
                    bundle.putString("content_id", contentId);
                    bundle.putInt("content_type", contentModel.getContentType());
                    bundle.putBoolean("is_land", !pageView.isPortrait());
                    TFOpen.getInstance()
                            .getConfig()
                            .getEditTextInterceptor()
                            .open4result(getActivity(), 109, bundle, elementModel);
                    BookModelCache.getInstance().appendArticleId(contentModel.getReContentId());
                    break;
                default:
                    break;
            }
        }
    }

    private boolean isCover() {
        // A spread with only a left page has no right model and is not treated as a cover.
        return rightModel != null && rightModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1;
    }

    /**
     * Subscribes to every posted object on a background thread, so anything other than the two
     * change events is dropped right away.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdateEvent(Object event) {
        ContentChangeEvent contentChangeEvent = null;
        if (event instanceof ContentChangeTempEvent) {
            contentChangeEvent = (ContentChangeTempEvent) event;
        } else if (event instanceof ContentChangeEvent) {
            contentChangeEvent = (ContentChangeEvent) event;
        } else {
            return;
        }
        // Events without a content id, or events that arrive before the view is built, are
        // ignored.
        if (contentChangeEvent.getContentId() == null || pageView == null){
            return;
        }
        // A rebuild is needed only when the changed content belongs to one of this spread's two
        // pages.
        boolean inPage = (leftModel != null && contentChangeEvent.getContentId().equals(leftModel.getContentId()))
                || (rightModel != null && contentChangeEvent.getContentId().equals(rightModel.getContentId()));
        if (inPage) {
            try {
                /* 数据有变化后，重载pageView */
                mainFrameLayout.post(() -> {
                    setupViews(getContext());
                });
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        }
    }
}
