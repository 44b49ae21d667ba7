/*
 * Wraps one page element in an outline with a delete handle and a zoom handle, and turns touches
 * on it into selecting, clicking, dragging and zooming. The constructor builds the element's own
 * view inset by offsetSize, then the outline over it, then both handles; setStickerSelected and
 * setActive decide which of them show. While the finger is down, a drag changes only translation
 * and a zoom changes only the layout size; the results are kept in movedX, movedY and zoom. When a
 * gesture ends, getFixedElementModel turns them into book units and the result is posted on
 * EventBus as a ChangeThisModelEvent. While a drag or zoom runs, the book's pager is told not to
 * scroll, and it is told it may scroll again afterwards.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixbetec.open.R;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOChangeElementInfoObj;
import cn.ixbetec.open.event.BookViewPagerCanScrollEvent;
import cn.ixbetec.open.event.ChangeStickerStatusEvent;
import cn.ixbetec.open.event.ChangeThisModelEvent;
import cn.ixbetec.open.model.BookModelCache;

import org.greenrobot.eventbus.EventBus;

/**
 * An element of a page being edited. A tap selects it (a second tap, or the first with
 * clickDirectEdit, opens its editor); a selected editable sticker can be dragged, made bigger or
 * smaller by its corner handle, and deleted by its cross. It keeps getOffsetSize() of room around
 * the element for the handles.
 */
public class StickerView extends FrameLayout {

    /**
     * Key of the element, set as the view's tag_ex tag and sent with every change event this
     * sticker posts.
     */
    private final String contentId;
    private final TFOBookElementModel elementModel;
    private final View frameView;
    private final TextView deleteView;
    private final TextView zoomView;
    /**
     * Space in pixels between the sticker's edges and the element, twice the view_space_normal
     * dimension; the handles sit in this space.
     */
    private final int offsetSize;
    /**
     * Distance in pixels a finger must move before a press counts as a drag rather than a tap.
     */
    private final int touchSlop;
    /**
     * Set from outside. Without it the sticker can still be selected and clicked, but no handle
     * shows and it cannot be dragged.
     */
    private boolean editable = false;
    /**
     * Only a selected sticker can be dragged, and a tap on a selected sticker posts a click event
     * rather than a select event.
     */
    private boolean selected = false;
    /** How far the sticker was dragged and how much it was made bigger, in screen pixels and times. */
    private float movedX, movedY, zoom = 1;
    /**
     * Raw screen position where the current gesture began; onZoomTouch reuses downX for the zoom
     * handle's own gesture.
     */
    private float downX, downY;
    /**
     * True from the first move past touchSlop until the next ACTION_DOWN; it decides what
     * ACTION_UP and ACTION_CANCEL do.
     */
    private boolean dragging;

    public StickerView(Context context, String contentId, TFOBookElementModel elementModel, String name) {
        super(context);
        this.contentId = contentId;
        this.elementModel = elementModel;
        setTag(R.string.tag_ex, contentId);
        setTag(R.string.tag_obj, elementModel);
        setContentDescription(name);
        // For example, if view_space_normal is 8px, offsetSize is 16px: the element sits 16px in
        // from each edge and each handle is 32px square.
        offsetSize = getResources().getDimensionPixelSize(R.dimen.view_space_normal) * 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        FrameLayout elementView = elementModel.getView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(offsetSize, offsetSize, offsetSize, offsetSize);
        // The element's own rotation is cleared and the whole sticker is turned instead, so the
        // outline and the handles turn with the element.
        elementView.setRotation(0);
        addView(elementView, lp);
        setRotation(elementModel.getElementRotation());

        frameView = new View(context);
        GradientDrawable frame = new GradientDrawable();
        // A 2-pixel outline in the focus colour, drawn at the same inset as the element.
        frame.setStroke(2, getResources().getColor(R.color.tfo_focus));
        frameView.setBackground(frame);
        LayoutParams flp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flp.setMargins(offsetSize, offsetSize, offsetSize, offsetSize);
        addView(frameView, flp);

        // Delete goes in the top left corner and zoom in the bottom right; both stay visible until
        // setActive or setStickerSelected is called.
        deleteView = handle("×", Gravity.LEFT | Gravity.TOP);
        deleteView.setContentDescription(getResources().getString(R.string.tfo_sticker_delete));
        deleteView.setOnClickListener(v -> delete());
        zoomView = handle("⤡", Gravity.RIGHT | Gravity.BOTTOM);
        zoomView.setContentDescription(getResources().getString(R.string.tfo_sticker_zoom));
        // The zoom handle reads raw touches rather than clicks so that it can follow the finger.
        zoomView.setOnTouchListener(this::onZoomTouch);
    }

    private TextView handle(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(getResources().getColor(R.color.tfo_focus));
        view.setBackground(bg);
        // The handle is 2 × offsetSize square and pinned to a corner, so its centre lands on the
        // element's matching corner, which sits offsetSize in.
        addView(view, new LayoutParams(offsetSize * 2, offsetSize * 2, gravity));
        return view;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getOffsetSize() {
        return offsetSize;
    }

    /**
     * Shows or hides the frame and the handles.
     */
    public void setActive(boolean active) {
        frameView.setVisibility(active ? VISIBLE : INVISIBLE);
        // The outline becomes INVISIBLE but the handles become GONE. Each handle also needs
        // editable and the model's permission for its action. isOver ignores a handle that is not
        // VISIBLE, so a hidden handle never blocks a touch.
        deleteView.setVisibility(active && editable && elementModel.canDelete() ? VISIBLE : GONE);
        zoomView.setVisibility(active && editable && elementModel.canZoom() ? VISIBLE : GONE);
    }

    public boolean isStickerSelected() {
        return selected;
    }

    public void setStickerSelected(boolean selected) {
        this.selected = selected;
        // Selection and showing the outline go together; setActive alone can show the outline
        // without selecting.
        setActive(selected);
    }

    public TFOBookElementModel getElementModel() {
        return elementModel;
    }

    /**
     * The element where the sticker now stands, in book units: moved and made bigger as the user
     * did.
     */
    public TFOBookElementModel getFixedElementModel() {
        // Dividing the pixel distance by the book scale turns it into book units. With a scale of
        // 2, a 40px drag adds 20 to left.
        float scale = BookModelCache.getInstance().getBookScale();
        // The new values are set on a model built from elementModel; elementModel itself is not
        // set. Each call therefore starts from the values the sticker was made with and adds all
        // of movedX, movedY and zoom.
        TFOBookElementModel model = new TFOBookElementModel(elementModel);
        model.setElementLeft(elementModel.getElementLeft() + movedX / scale);
        model.setElementTop(elementModel.getElementTop() + movedY / scale);
        // Width and height are multiplied by the same zoom, so the shape is kept: zoom 1.5 turns
        // 100 × 60 into 150 × 90.
        model.setElementWidth(elementModel.getElementWidth() * zoom);
        model.setElementHeight(elementModel.getElementHeight() * zoom);
        return model;
    }

    /**
     * The sticker takes every touch but those on its handles: the element inside is edited as a
     * whole, not used.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true takes the whole gesture into onTouchEvent. A press that lands on a shown
        // handle is let through so that the handle gets it.
        return !isOver(deleteView, event) && !isOver(zoomView, event);
    }

    private static boolean isOver(View view, MotionEvent event) {
        // The event's x and y are in this view's space, the same space as a child's left, top,
        // right and bottom, so they can be compared directly.
        return view.getVisibility() == VISIBLE && event.getX() >= view.getLeft() && event.getX() < view.getRight()
                && event.getY() >= view.getTop() && event.getY() < view.getBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because setTranslation moves this view under the
                // finger, which would shift view-local coordinates.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                // Returning true claims the gesture, so the MOVE and UP events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // A drag starts only once, on the first move farther than touchSlop from the
                // press. Example: with touchSlop 16, a move of (10, 10) is about 14px and still
                // counts as a tap, while (12, 12) is about 17px and starts a drag.
                if (!dragging && selected && editable && elementModel.canMove()
                        && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // The pager is stopped so that the drag does not also turn the page; every end
                    // of a drag posts true again.
                    EventBus.getDefault().post(new BookViewPagerCanScrollEvent(false));
                }
                if (dragging) {
                    // Translation is the kept offset plus this gesture's offset. With movedX at 30
                    // and the finger 15px right of the press, translationX is 45.
                    setTranslationX(movedX + dx);
                    setTranslationY(movedY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The gesture's offset is added to movedX and movedY only on UP, so a
                    // cancelled drag leaves them unchanged.
                    movedX += event.getRawX() - downX;
                    movedY += event.getRawY() - downY;
                    EventBus.getDefault().post(new BookViewPagerCanScrollEvent(true));
                    EventBus.getDefault().post(new ChangeThisModelEvent(contentId,
                            TFOChangeElementInfoObj.genMoveElement(contentId, getFixedElementModel()), true, "移动元素"));
                } else if (selected || TFOpen.getInstance().getConfig().isClickDirectEdit()) {
                    performClick();
                    EventBus.getDefault().post(ChangeStickerStatusEvent.genClickEvent(this, elementModel.canEdit()));
                } else {
                    performClick();
                    EventBus.getDefault().post(ChangeStickerStatusEvent.genSelectEvent(this));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag snaps back to the last kept offset.
                    setTranslationX(movedX);
                    setTranslationY(movedY);
                    EventBus.getDefault().post(new BookViewPagerCanScrollEvent(true));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The corner handle makes the sticker bigger or smaller about its top left corner.
     */
    private boolean onZoomTouch(View v, MotionEvent event) {
        LayoutParams lp = (LayoutParams) getLayoutParams();
        // Width in screen pixels of the element as the model gives it; zoom is measured against
        // this width, not against the current layout width.
        int baseWidth = elementModel.getScaledSize("element_width");
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only horizontal movement is used: the zoom follows how far right or left the
                // finger has gone.
                downX = event.getRawX();
                EventBus.getDefault().post(new BookViewPagerCanScrollEvent(false));
                return true;
            case MotionEvent.ACTION_MOVE:
                // The x distance divided by baseWidth is added to the zoom from before the
                // gesture, with a floor of 0.2. Example: with baseWidth 200 and zoom 1, a finger
                // 50px to the right gives 1.25, while 300px to the left gives -0.5, which becomes
                // 0.2.
                float newZoom = Math.max(0.2f, zoom + (event.getRawX() - downX) / baseWidth);
                // The margins are added back on both sides. Only width and height change, so the
                // top-left corner stays where it is.
                lp.width = (int) (baseWidth * newZoom) + offsetSize * 2;
                lp.height = (int) (elementModel.getScaledSize("element_height") * newZoom) + offsetSize * 2;
                setLayoutParams(lp);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // zoom is read back from the laid-out width after its int truncation. With
                // baseWidth 200 and a width of 250 plus margins, zoom becomes 1.25.
                zoom = (lp.width - offsetSize * 2) / (float) baseWidth;
                // Unlike a drag, a zoom gesture frees the pager and posts its change on both UP
                // and CANCEL.
                EventBus.getDefault().post(new BookViewPagerCanScrollEvent(true));
                EventBus.getDefault().post(new ChangeThisModelEvent(contentId,
                        TFOChangeElementInfoObj.genZoomRotateElement(contentId, getFixedElementModel()), true, "缩放元素"));
                return true;
            default:
                // Returning false leaves any other action to the handle's own touch handling.
                return false;
        }
    }

    /**
     * The sticker goes from the page; the saved page keeps it as deleted.
     */
    private void delete() {
        // The view is only hidden, not removed from its parent. The delete event carries the model
        // as it was made, not the moved or zoomed one.
        setVisibility(GONE);
        EventBus.getDefault().post(new ChangeThisModelEvent(contentId,
                TFOChangeElementInfoObj.genDeleteElement(contentId, elementModel), true, "删除元素"));
    }
}
