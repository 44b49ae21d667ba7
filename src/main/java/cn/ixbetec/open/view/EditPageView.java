/*
 * Builds one page, or a two-page spread, as stacked children of a FrameLayout. From bottom to top
 * these are the page background images, an overlay layer, the element content layer and optional
 * mask images. The content layer is wrapped in a StickerLayer when a mask is requested. Every size
 * comes from the book model's scaled sizes, read from BookModelCache in the constructor. Portrait
 * books show only the right page, and landscape books show both pages side by side. init() must
 * run after construction to size and fill the view. setPageColor and setBackground later find the
 * background views by id and update both the view and the page model.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixbetec.open.R;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFBookBackgroundModel;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.ToastUtils;
import cn.ixbetec.open.util.ImageUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ArrayDrawable;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * ClassName:EditPageView
 * Package :cn.ixbetec.open.view
 * Description: 单视图两页面布局
 */
public class EditPageView extends FrameLayout {
    /**
     * Before init() this is null, so getContentView returns null; when showMask is set it ends up
     * as the StickerLayer wrapping the element layer.
     */
    BaseElementLayer contentLayer;
    BaseElementLayer overlayLayer;
    //遮罩层，编辑页面显示时加上
    boolean showMask = false;
    /**
     * Passed only to StickerLayer, to set whether its stickers can be edited.
     */
    boolean editable = false;
    /**
     * Null for a single page, so every use of leftPage is guarded or reached only through its
     * image view.
     */
    @Nullable
    TFOBookContentModel leftPage;
    /**
     * Required because its page zoom sizes the content layer in every mode.
     */
    @NonNull
    TFOBookContentModel rightPage;
    /**
     * Read once when the view is built, so later changes to the cache are not seen by this
     * instance.
     */
    TFOBookModel bookModel;

    public EditPageView(Context context, boolean hasMask, TFOBookContentModel leftPage, TFOBookContentModel rightPage, boolean editable) {
        super(context);
        this.leftPage = leftPage;
        this.rightPage = rightPage;
        this.showMask = hasMask;
        this.editable = editable;
        bookModel = BookModelCache.getInstance().getBookModel();
    }

    public EditPageView(Context context, boolean hasMask, TFOBookContentModel leftPage, TFOBookContentModel rightPage, boolean editable, boolean hasTopBar) {
        this(context, hasMask, leftPage, rightPage, editable);
        if (hasTopBar) {
            // The bar is 30 pixels tall and is added before init(), so it is the first child and
            // lies beneath the page images.
            addView(getTopBar(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30));
        }
    }

    private ImageView getTopBar() {
        // It is an empty ImageView with no image or colour set.
        ImageView topView = new ImageView(getContext());
        return topView;
    }

    /**
     * Each call appends another full set of child views to the existing ones.
     */
    public void init() {
        setLayoutParams(new LayoutParams(getViewW(), getViewH()));
        setupContentView(leftPage, rightPage);
    }

    public FrameLayout getContentView() {
        return contentLayer;
    }

    private void setupContentView(TFOBookContentModel leftPage, TFOBookContentModel rightPage) {
        LogUtils.dLog(getClass().getName(), "setupContentView");
        // The left image keeps leftMargin 0 from its fresh layout params.
        if (leftPage != null) {
            addView(createPageImageView(R.id.left_page_id, leftPage));
        }
        if (rightPage != null) {
            SimpleDraweeView rightImgView = createPageImageView(R.id.right_page_id, rightPage);
            // The right image moves one book width to the right only when a left page exists; on
            // its own it sits at x 0.
            if (leftPage != null) {
                LayoutParams rightLp = new LayoutParams(bookModel.getScaledSize("book_width"),
                        bookModel.getScaledSize("book_height"));
                rightLp.leftMargin = bookModel.getScaledSize("book_width");
                rightImgView.setLayoutParams(rightLp);
            }
            addView(rightImgView);
        }
        // In portrait, leftPage is ignored even if one was passed, and both layers show rightPage
        // alone.
        if (isPortrait()) {
            contentLayer = new SinglePageElementLayer(getContext(), rightPage);
            overlayLayer = new SinglePageOverlayLayer(getContext(), rightPage);
        } else {
            contentLayer = new DualPageElementLayer(getContext(), leftPage, rightPage,
                    bookModel.getScaledSize("book_width"));
            overlayLayer = new DualPageOverlayLayer(getContext(), leftPage, rightPage,
                    bookModel.getScaledSize("book_width"));
        }
        // The overlay starts loading its views before it is sized and added; its children arrive
        // later on the main thread.
        overlayLayer.setUpViews();
        int w = bookModel.getScaledSize("book_width");
        // The overlay covers the page minus the top and bottom bleed, e.g. 800 - 10 - 10 = 780.
        int h = bookModel.getScaledSize("book_height") - bookModel.getScaledSize("bleed_top") - bookModel.getScaledSize("bleed_bottom");
        LayoutParams olp;
        if (isPortrait()) {
            // Portrait trims both side bleeds, e.g. 600 - 10 - 10 = 580.
            w = w - bookModel.getScaledSize("bleed_left") - bookModel.getScaledSize("bleed_right");
            olp = new LayoutParams(w, h);
        } else {
            // Landscape spans two pages and subtracts bleed_left twice, e.g. 600 + 600 - 2 * 10 =
            // 1180.
            w = w + w - bookModel.getScaledSize("bleed_left") * 2;
            olp = new LayoutParams(w, h);
        }
        olp.leftMargin = bookModel.getScaledSize("bleed_left");
        olp.topMargin = bookModel.getScaledSize("bleed_top");
        overlayLayer.setLayoutParams(olp);
        // The overlay is added before the content layer, so content draws above it.
        addView(overlayLayer);
        if (showMask) {
            // The wrap happens before setUpViews, so only the StickerLayer's setUpViews runs here,
            // and the plain layer serves as its element source.
            contentLayer = new StickerLayer(getContext(), contentLayer, bookModel.getBookType(), editable);
        }
        contentLayer.setUpViews();
        // 内容区域按页面缩放比例在内容尺寸与页面尺寸之间取值
        w = (int) (bookModel.getScaledSize("content_width") + rightPage.getPageZoom() *
                (bookModel.getScaledSize("book_width") - bookModel.getScaledSize("content_width")));
        // Page zoom 0 gives the content size and zoom 1 the full page, e.g. content 500, book 600
        // and zoom 0.5 give 500 + 0.5 * 100 = 550.
        h = (int) (bookModel.getScaledSize("content_height") + rightPage.getPageZoom() *
                (bookModel.getScaledSize("book_height") - bookModel.getScaledSize("content_height")));
        LayoutParams clp;
        if (isPortrait()) {
            clp = new LayoutParams(w, h);
        } else {
            // Landscape doubles the zoomed width to cover both pages.
            clp = new LayoutParams(w + w, h);
        }
        // The padding shrinks as zoom grows, e.g. padding 40 at zoom 0.5 gives pl 20 and
        // leftMargin 20, and zoom 1 gives margin 0.
        int pl = (int) (bookModel.getScaledSize("content_padding_left") * rightPage.getPageZoom());
        int pt = (int) (bookModel.getScaledSize("content_padding_top") * rightPage.getPageZoom());
        clp.leftMargin = bookModel.getScaledSize("content_padding_left") - pl;
        clp.topMargin = bookModel.getScaledSize("content_padding_top") - pt;
        contentLayer.setLayoutParams(clp);
        addView(contentLayer);
        if (showMask) {
            if (leftPage != null) {
                // A mask appears only when userInfo has the key needMask; its value is only
                // logged, so any value, even false, adds the mask.
                if (leftPage.getUserInfo() != null && leftPage.getUserInfo().containsKey("needMask")) {
                    LogUtils.dLog("mask", leftPage.getUserInfo().get("needMask"));
                    addView(createMaskView(R.id.left_page_mask, leftPage));
                }
            }
            if (rightPage != null) {
                if (rightPage.getUserInfo() != null && rightPage.getUserInfo().containsKey("needMask")) {
                    LogUtils.dLog("mask", rightPage.getUserInfo().get("needMask"));
                    SimpleDraweeView rightMask = createMaskView(R.id.right_page_mask, rightPage);
                    if (leftPage != null) {
                        ((LayoutParams) rightMask.getLayoutParams()).leftMargin = bookModel.getScaledSize("book_width");
                    }
                    // The masks are added last, so they sit above every other layer.
                    addView(rightMask);
                }
            }
        }
    }

    /**
     * The page background takes one of three forms: a tiled bitmap from a locally cached file, a
     * remote image loaded through the configured URI interceptor, or a plain colour placeholder.
     * When neither image nor colour is set, the view stays empty.
     */
    private SimpleDraweeView createPageImageView(int viewId, TFOBookContentModel content) {
        LogUtils.dLog(getClass().getName(), "getBgView");
        LayoutParams rightParams = new LayoutParams(bookModel.getScaledSize("book_width"),
                bookModel.getScaledSize("book_height"));
        SimpleDraweeView rightImgView = new SimpleDraweeView(getContext());
        rightImgView.setId(viewId);
        rightImgView.setLayoutParams(rightParams);
        if (!TextUtils.isEmpty(content.getPageImage())) {
            // Tiling needs the cached file on disk; if it is missing, the code falls through to a
            // normal URI load, which does not tile.
            if (content.getPageBackgroundMode() == TFOBookContentModel.TILE_REPEAT && !TextUtils.isEmpty(content.getPageImage()) && ImageUtils.getCacheFile(getContext(), content.getPageImage()).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(ImageUtils.getCacheFile(getContext(), content.getPageImage()).getAbsolutePath());
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);
                //平铺重复
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                //防抖动
                bitmapDrawable.setDither(true);
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources())
                        .setProgressBarImage(new ProgressBarDrawable()).setFadeDuration(0);
                // In the ArrayDrawable the colour is the first layer, so it shows through
                // transparent parts of the tiled bitmap.
                if (!TextUtils.isEmpty(content.getPageColor())) {
                    Drawable[] array = new Drawable[2];
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse.
                    array[0] = new ColorDrawable(Color.parseColor(content.getPageColor()));
                    array[1] = bitmapDrawable;
                    ArrayDrawable drawable = new ArrayDrawable(array);
                    builder.setBackground(drawable);
                } else {
                    builder.setBackground(bitmapDrawable);
                }
                builder.setFailureImage(R.drawable.img_load_error, ScalingUtils.ScaleType.FIT_CENTER);
                GenericDraweeHierarchy hierarchy = builder.build();
                rightImgView.setHierarchy(hierarchy);
            } else {
                // The interceptor receives the book width so it can format the URI for that target
                // width.
                rightImgView.setImageURI(TFOpen.getInstance().getConfig().getImageTransformerInterceptor()
                        .getFormattedImageUri(content.getPageImage(),
                                bookModel.getScaledSize("book_width")));
            }
        } else if (!TextUtils.isEmpty(content.getPageColor())) {
            rightImgView.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.parseColor(content.getPageColor())));
        }
        return rightImgView;
    }

    /**
     * The mask stretches the content_mask drawable over the whole page with FIT_XY. The same
     * drawable is the placeholder, so the mask shows before the request finishes.
     */
    private SimpleDraweeView createMaskView(int viewId, TFOBookContentModel content) {
        LogUtils.dLog(getClass().getName(), "getBgView");
        LayoutParams rightParams = new LayoutParams(bookModel.getScaledSize("book_width"),
                bookModel.getScaledSize("book_height"));
        SimpleDraweeView rightImgView = new SimpleDraweeView(getContext());
        rightImgView.setId(viewId);
        rightImgView.setLayoutParams(rightParams);
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources()).setFadeDuration(0).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        builder.setPlaceholderImage(R.drawable.content_mask, ScalingUtils.ScaleType.FIT_XY);
        GenericDraweeHierarchy hierarchy = builder.build();
        rightImgView.setHierarchy(hierarchy);

        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.content_mask);
        // The resource is decoded at about 50 by 50 pixels and then stretched, which keeps its
        // bitmap small.
        request.setResizeOptions(new ResizeOptions(50, 50));
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(rightImgView.getController())
                .build()
                ;
        rightImgView.setController(controller);

        return rightImgView;
    }


    private int getViewW() {
        // A landscape view is two book widths wide, e.g. 600 becomes 1200.
        return isPortrait() ? bookModel.getScaledSize("book_width") : bookModel.getScaledSize("book_width") * 2;
    }

    private int getViewH() {
        return bookModel.getScaledSize("book_height");
    }

    public boolean isPortrait() {
        return !bookModel.isLandScape();
    }

    /**
     * 设置背景色
     */
    public void setPageColor(String color) {
        SimpleDraweeView leftImg = (SimpleDraweeView) findViewById(R.id.left_page_id);
        SimpleDraweeView rightImg = (SimpleDraweeView) findViewById(R.id.right_page_id);
        // A page that shows an image cannot take a colour; if either page has one, the user sees a
        // throttled toast and nothing changes.
        if ((leftImg != null && !TextUtils.isEmpty(leftPage.getPageImage()))
                || (rightImg != null && !TextUtils.isEmpty(rightPage.getPageImage()))) {
            ToastUtils.showThrottled(getContext().getApplicationContext(), "该页面不支持更换背景色", Toast.LENGTH_SHORT);
            return;
        }
        // The view and the page model are updated together, so the stored colour matches what is
        // shown.
        if (leftImg != null) {
            applyColorOrImage(color, leftImg);
            leftPage.setPageColor(color);
        }
        if (rightImg != null) {
            applyColorOrImage(color, rightImg);
            rightPage.setPageColor(color);
        }
    }

    /**
     * 设置页面背景
     */
    private void setPageImage(String imageUri, boolean isRight) {
        // The view is found by id, so a page that was never built, such as a missing left page, is
        // skipped silently.
        SimpleDraweeView rightImg = (SimpleDraweeView) findViewById(isRight ? R.id.right_page_id : R.id.left_page_id);
        TFOBookContentModel pageModel = isRight ? rightPage : leftPage;
        if (rightImg != null) {
            applyColorOrImage(imageUri, rightImg);
            pageModel.setPageImage(imageUri);
        }
    }

    private void applyColorOrImage(String imageUri, SimpleDraweeView rightImg) {
        // Any string containing "http" loads as an image URI; anything else must be a colour
        // string such as "#ffffff", shown as the placeholder.
        if (imageUri.contains("http")) {
            rightImg.setImageURI(imageUri);
        } else {
            rightImg.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.parseColor(imageUri)));
        }
    }

    /**
     * 设置背景
     */
    public void setBackground(TFBookBackgroundModel tfBookBackgroundModel, int tag) {
        // If either side is empty, tag 1 sets the left page and tag 2 the right page, both from
        // getBackgroundLeft, and other tags do nothing. If both sides are set, each page gets its
        // own background.
        if (TextUtils.isEmpty(tfBookBackgroundModel.getBackgroundLeft()) || TextUtils.isEmpty(tfBookBackgroundModel.getBackgroundRight())) {
            switch (tag) {
                case 1:
                    setPageImage(tfBookBackgroundModel.getBackgroundLeft(), false);
                    break;
                case 2:
                    setPageImage(tfBookBackgroundModel.getBackgroundLeft(), true);
                    break;
            }

        } else {
            setPageImage(tfBookBackgroundModel.getBackgroundLeft(), false);
            setPageImage(tfBookBackgroundModel.getBackgroundRight(), true);
        }
    }
}
