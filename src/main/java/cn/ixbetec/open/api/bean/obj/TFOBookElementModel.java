/*
 * Describes one element placed on a page and builds the Android view that draws it. Position,
 * size, content margins and rotation are kept in book units; getScaledSize turns a named field
 * into pixels using the book scale held by BookModelCache, and getView uses it for every size and
 * margin. The element type decides what getView draws, while the editing flags and the read-only
 * flag are only stored and read here. Copies share their picture and text layout objects, and the
 * element crosses a Parcel as one JSON string.
 */
package cn.ixbetec.open.api.bean.obj;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixbetec.open.R;
import cn.ixbetec.open.ui.VideoPlayActivity;
import cn.ixbetec.open.util.FrescoUtils;
import cn.ixbetec.open.util.ImageUtils;
import cn.ixbetec.open.view.VoicePlayView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import cn.ixbetec.open.managers.interfaces.IPageScale;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.util.JsonUtils;

/**
 * One element of a page: an image (type 1), a text (type 2), a voice (type 3) or a video (type 4),
 * its place and size in book units, and its picture or text layout.
 */
public class TFOBookElementModel implements Parcelable, IPageScale {
    long element_id;
    long element_parent_id;
    int element_index;
    int element_type;
    int element_flag;
    String element_name;
    String element_content;
    float element_left;
    float element_top;
    float element_width;
    float element_height;
    int element_depth;
    float element_rotation;
    /**
     * Non-zero marks an assisting element, which TFOBookContentModel leaves out of its
     * visible-image count.
     */
    int element_assist;
    /**
     * 1 means deleted: isDeleted checks for exactly 1, and setElementDeleted writes only 1 or 0.
     */
    int element_deleted;
    String element_background;
    float element_content_top;
    float element_content_left;
    float element_content_right;
    float element_content_bottom;
    String element_mask_image;
    String element_front_mask_image;
    /**
     * When this is 1, getView draws the whole element at half opacity; any other value draws it
     * opaque.
     */
    int element_exceed_alpha;
    String re_content_id;
    String re_sub_content_id;
    boolean read_only;
    /**
     * The editing flags default to true, so a freshly constructed element allows every edit until
     * the flags are changed.
     */
    boolean can_move = true;
    boolean can_zoom = true;
    boolean can_rotate = true;
    boolean can_delete = true;
    boolean can_edit = true;
    boolean right;
    /**
     * Read by getView for types 1 and 4; when it is null or has an empty address, a placeholder is
     * shown instead of a picture.
     */
    TFOBookImageModel image_content_expand;
    /**
     * Read by getView for text elements to pick gravity, font size and colour; when it is null,
     * the text keeps the TextView defaults.
     */
    TFOBookTextModel text_content_expand;

    public TFOBookElementModel() {
    }

    /**
     * Takes the other element's values through setBookElementModel, so the two elements stay
     * linked through their picture and text layout objects.
     */
    public TFOBookElementModel(TFOBookElementModel model) {
        setBookElementModel(model);
    }

    /**
     * Copies every field of model onto this element; the picture and text layout are shared.
     */
    public void setBookElementModel(TFOBookElementModel model) {
        element_id = model.element_id;
        element_parent_id = model.element_parent_id;
        element_index = model.element_index;
        element_type = model.element_type;
        element_flag = model.element_flag;
        element_name = model.element_name;
        element_content = model.element_content;
        element_left = model.element_left;
        element_top = model.element_top;
        element_width = model.element_width;
        element_height = model.element_height;
        element_depth = model.element_depth;
        element_rotation = model.element_rotation;
        element_assist = model.element_assist;
        element_deleted = model.element_deleted;
        element_background = model.element_background;
        element_content_top = model.element_content_top;
        element_content_left = model.element_content_left;
        element_content_right = model.element_content_right;
        element_content_bottom = model.element_content_bottom;
        element_mask_image = model.element_mask_image;
        element_front_mask_image = model.element_front_mask_image;
        element_exceed_alpha = model.element_exceed_alpha;
        re_content_id = model.re_content_id;
        re_sub_content_id = model.re_sub_content_id;
        read_only = model.read_only;
        can_move = model.can_move;
        can_zoom = model.can_zoom;
        can_rotate = model.can_rotate;
        can_delete = model.can_delete;
        can_edit = model.can_edit;
        right = model.right;
        // Only the references are copied, so changing the crop or rotation of the picture on
        // either element changes it on both.
        image_content_expand = model.image_content_expand;
        text_content_expand = model.text_content_expand;
    }

    /**
     * A new image element showing the pendant at its scaled size.
     */
    public static TFOBookElementModel genPendantElement(TFOBookImageModel image, int podType) {
        TFOBookElementModel element = new TFOBookElementModel();
        // The id comes from System.nanoTime, a local value rather than one issued by the server.
        element.element_id = System.nanoTime();
        element.element_type = 1;
        element.element_content = image.getImageUrl();
        // The element takes the image's own size times its scale: a 200 by 150 image at scale 1.5
        // becomes a 300 by 225 element.
        element.element_width = image.getImageWidth() * image.getImageScale();
        element.element_height = image.getImageHeight() * image.getImageScale();
        // The element holds the very image object passed in, so later changes to that object show
        // on the element.
        element.image_content_expand = image;
        return element;
    }

    /**
     * The named field (for example "element_width") scaled to the shown book.
     */
    @Override
    public int getScaledSize(String px) {
        try {
            // Reflection looks up the field by name and reads it as a float, then multiplies it by
            // the current book scale and cuts toward zero: element_width 101 at scale 0.5 gives
            // 50.5, which is returned as 50. The scale is read on every call, so views built after
            // the scale changes use the new value.
            return (int) (TFOBookElementModel.class.getDeclaredField(px).getFloat(this) * BookModelCache.getInstance().getBookScale());
        } catch (ReflectiveOperationException e) {
            // A name that is not a field of this class ends up here and is reported with that
            // name.
            throw new IllegalArgumentException(px, e);
        }
    }

    public boolean readOnly() {
        return read_only;
    }

    public boolean canMove() {
        return can_move;
    }

    public boolean canZoom() {
        return can_zoom;
    }

    public boolean canRotate() {
        return can_rotate;
    }

    public boolean canDelete() {
        return can_delete;
    }

    public boolean canEdit() {
        return can_edit;
    }

    public long getElementId() {
        return element_id;
    }

    public void setElementId(long elementId) {
        this.element_id = elementId;
    }

    public long getElementParentId() {
        return element_parent_id;
    }

    public void setElementParentId(long elementParentId) {
        this.element_parent_id = elementParentId;
    }

    public int getElementIndex() {
        return element_index;
    }

    public void setElementIndex(int elementIndex) {
        this.element_index = elementIndex;
    }

    public int getElementType() {
        return element_type;
    }

    public void setElementType(int elementType) {
        this.element_type = elementType;
    }

    public int getElementFlag() {
        return element_flag;
    }

    public void setElementFlag(int elementFlag) {
        this.element_flag = elementFlag;
    }

    public String getElementName() {
        return element_name;
    }

    public String getElementContent() {
        return element_content;
    }

    public void setElementContent(String elementContent) {
        this.element_content = elementContent;
    }

    public float getElementLeft() {
        return element_left;
    }

    public void setElementLeft(float elementLeft) {
        this.element_left = elementLeft;
    }

    public float getElementTop() {
        return element_top;
    }

    public void setElementTop(float elementTop) {
        this.element_top = elementTop;
    }

    public float getElementWidth() {
        return element_width;
    }

    public void setElementWidth(float elementWidth) {
        this.element_width = elementWidth;
    }

    public float getElementHeight() {
        return element_height;
    }

    public void setElementHeight(float elementHeight) {
        this.element_height = elementHeight;
    }

    public int getElementDepth() {
        return element_depth;
    }

    public void setElementDepth(int elementDepth) {
        this.element_depth = elementDepth;
    }

    public float getElementRotation() {
        return element_rotation;
    }

    public void setElementRotation(float elementRotation) {
        this.element_rotation = elementRotation;
    }

    public int getElementAssist() {
        return element_assist;
    }

    public void setElementAssist(int elementAssist) {
        this.element_assist = elementAssist;
    }

    public int getElementDeleted() {
        return element_deleted;
    }

    public boolean isDeleted() {
        return element_deleted == 1;
    }

    public void setElementDeleted(boolean deleted) {
        this.element_deleted = deleted ? 1 : 0;
    }

    public String getElementBackground() {
        return element_background;
    }

    public void setElementBackground(String elementBackground) {
        this.element_background = elementBackground;
    }

    public float getElementContentTop() {
        return element_content_top;
    }

    public void setElementContentTop(float elementContentTop) {
        this.element_content_top = elementContentTop;
    }

    public float getElementContentLeft() {
        return element_content_left;
    }

    public void setElementContentLeft(float elementContentLeft) {
        this.element_content_left = elementContentLeft;
    }

    public float getElementContentRight() {
        return element_content_right;
    }

    public void setElementContentRight(float elementContentRight) {
        this.element_content_right = elementContentRight;
    }

    public float getElementContentBottom() {
        return element_content_bottom;
    }

    public void setElementContentBottom(float elementContentBottom) {
        this.element_content_bottom = elementContentBottom;
    }

    /**
     * Width of the area inside the element's content margins.
     */
    public float getContentWidth() {
        // Example: width 300 with a left margin of 10 and a right margin of 20 leaves 270; margins
        // larger than the element give a negative width.
        return element_width - element_content_left - element_content_right;
    }

    public float getContentHeight() {
        // The same rule applied vertically: height minus the top and bottom margins.
        return element_height - element_content_top - element_content_bottom;
    }

    public String getElementMaskImage() {
        return element_mask_image;
    }

    public void setElementMaskImage(String elementMaskImage) {
        this.element_mask_image = elementMaskImage;
    }

    public String getElementFrontMaskImage() {
        return element_front_mask_image;
    }

    public void setElementFrontMaskImage(String elementFrontMaskImage) {
        this.element_front_mask_image = elementFrontMaskImage;
    }

    public int getElementExceedAlpha() {
        return element_exceed_alpha;
    }

    public void setElementExceedAlpha(int elementExceedAlpha) {
        this.element_exceed_alpha = elementExceedAlpha;
    }

    public String getReContentId() {
        return re_content_id;
    }

    public String getReSubContentId() {
        return re_sub_content_id;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public TFOBookImageModel getImageContentExpand() {
        return image_content_expand;
    }

    public void setImageContentExpand(TFOBookImageModel imageContentExpand) {
        this.image_content_expand = imageContentExpand;
    }

    public TFOBookTextModel getTextContentExpand() {
        return text_content_expand;
    }

    public void setTextContentExpand(TFOBookTextModel textContentExpand) {
        this.text_content_expand = textContentExpand;
    }

    /**
     * The element drawn at its place on the page (FrameLayout.LayoutParams, at the shown book's
     * scale): an image cropped as the element says, a text, a voice player, or a video's picture
     * that opens the video.
     */
    public FrameLayout getView(Context context) {
        // The outer frame carries position, size and rotation; the content view inside it is inset
        // by the content margins.
        FrameLayout view = new FrameLayout(context);
        // Width and height are converted from book units through the book scale; these are
        // FrameLayout LayoutParams, so the left and top margins place the frame only inside a
        // FrameLayout parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getScaledSize("element_width"), getScaledSize("element_height"));
        lp.leftMargin = getScaledSize("element_left");
        lp.topMargin = getScaledSize("element_top");
        view.setLayoutParams(lp);
        // The rotation is applied to the whole frame about its centre, the View default, so the
        // content and any overlay turn together.
        view.setRotation(element_rotation);
        view.setAlpha(element_exceed_alpha == 1 ? 0.5f : 1f);
        FrameLayout.LayoutParams content = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The margins use the same scale as the frame, so the content area shrinks by the scaled
        // margin on each side.
        content.setMargins(getScaledSize("element_content_left"), getScaledSize("element_content_top"),
                getScaledSize("element_content_right"), getScaledSize("element_content_bottom"));
        // Types 1 and 4 share the picture path, and type 4 then adds a play overlay; any other
        // type returns an empty frame that still takes up its place and size.
        switch (element_type) {
            case 1:
            case 4:
                SimpleDraweeView imageView = new SimpleDraweeView(context);
                view.addView(imageView, content);
                // A picture is loaded through FrescoUtils and stretched to fill the content area
                // with FIT_XY only when it exists and has a non-empty address; otherwise the
                // empty-image placeholder is shown with CENTER_INSIDE.
                if (image_content_expand != null && !TextUtils.isEmpty(image_content_expand.getImageUrl())) {
                    FrescoUtils.showImgaeDrawee(imageView, this, ScalingUtils.ScaleType.FIT_XY);
                } else {
                    imageView.getHierarchy().setPlaceholderImage(R.drawable.tfo_empty_img, ScalingUtils.ScaleType.CENTER_INSIDE);
                }
                if (element_type == 4) {
                    TextView play = new TextView(context);
                    play.setText("▶");
                    play.setGravity(Gravity.CENTER);
                    play.setTextColor(Color.WHITE);
                    // The triangle's text size is a third of the frame's smaller side in pixels: a
                    // 300 by 240 frame gives 80 px.
                    play.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(lp.width, lp.height) / 3f);
                    // The content description lets screen readers announce the play action, which
                    // the glyph alone does not convey.
                    play.setContentDescription(context.getString(R.string.tfo_video_play));
                    view.addView(play, content);
                    // The listener is set on the whole frame, so a tap anywhere on the element
                    // opens the player with this element.
                    view.setOnClickListener(v -> VideoPlayActivity.open(v.getContext(), this));
                }
                break;
            case 2:
                TextView textView = new TextView(context);
                // Null or empty content shows as an empty string instead of being passed to
                // ImageUtils.htmlBrToNewline.
                textView.setText(TextUtils.isEmpty(element_content) ? "" : ImageUtils.htmlBrToNewline(element_content));
                if (text_content_expand != null) {
                    textView.setGravity(text_content_expand.getGravity());
                    // A size of 0 or less keeps the TextView default; otherwise the size is in
                    // book units scaled to pixels, so 24 at scale 0.5 gives 12 px.
                    if (text_content_expand.getFontSize() > 0) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_content_expand.getFontSize() * BookModelCache.getInstance().getBookScale());
                    }
                    if (!TextUtils.isEmpty(text_content_expand.getFontColor())) {
                        // Color.parseColor throws IllegalArgumentException for a string it does
                        // not recognise, so the stored colour must be in a form it accepts, such
                        // as #RRGGBB.
                        textView.setTextColor(Color.parseColor(text_content_expand.getFontColor()));
                    }
                }
                view.addView(textView, content);
                break;
            case 3:
                // A voice element passes its content string straight to VoicePlayView, and no
                // picture or text layout is read.
                view.addView(new VoicePlayView(context, element_content), content);
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole element, picture and text layout included, is written as one JSON string.
        dest.writeString(JsonUtils.toJson(this));
    }

    public static final Creator<TFOBookElementModel> CREATOR = new Creator<TFOBookElementModel>() {
        public TFOBookElementModel createFromParcel(Parcel source) {
            // Reads back the single string written by writeToParcel; the picture and text layout
            // are rebuilt from JSON, so they are no longer shared with any other element.
            return JsonUtils.fromJson(source.readString(), TFOBookElementModel.class);
        }

        public TFOBookElementModel[] newArray(int size) {
            return new TFOBookElementModel[size];
        }
    };
}
