// A small stand-in for BasePopup's BasePopupWindow (razerdp, 1.x API), written from its callers: a subclass gives the content, the animated view and the show animation; shown with Android's PopupWindow.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context context;
    private final PopupWindow popupWindow;
    private final View animaView;

    public BasePopupWindow(Context context) {
        this(context, -1, -1);
    }

    /** Calls onCreatePopupView() and initAnimaView() before returning. */
    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        View popupView = onCreatePopupView();
        animaView = initAnimaView();
        popupWindow = new PopupWindow(popupView, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        View dismissView = getClickToDismissView();
        if (dismissView != null) dismissView.setOnClickListener(v -> dismiss());
    }

    protected abstract Animation initShowAnimation();

    public abstract View getClickToDismissView();

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    /** A touch outside the popup closes it. */
    public BasePopupWindow setDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        popupWindow.setOutsideTouchable(dismissWhenTouchOutside);
        popupWindow.setFocusable(dismissWhenTouchOutside);
        return this;
    }

    /** Shows the popup below anchor, running the show animation on the anima view. */
    public void showPopupWindow(View anchor) {
        popupWindow.showAsDropDown(anchor);
        Animation animation = initShowAnimation();
        if (animaView != null && animation != null) animaView.startAnimation(animation);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public Context getContext() {
        return context;
    }

    /** Grows from the centre in 300 ms. */
    protected Animation getDefaultScaleAnimation() {
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }
}
