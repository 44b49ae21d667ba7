/*
 * Marks which page of a landscape two-page book spread has focus by drawing a frame over it. After
 * the base pod setup, a frame is added over the left page. On each press, the view works out
 * whether the left half (side 1) or right half (side 2) was touched, slides the frame onto that
 * page, and tells the listener only when the side changes. setCurrentPageSide moves the frame from
 * code without calling the listener.
 */
package cn.ixbetec.open.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.managers.interfaces.IChangeFocusPageListener;

public class EditBookPodView extends BookPodView {

    private int currentPageSide = 1;//当前关注页面（左为1，右为2）
    IChangeFocusPageListener focusPageListener;
    View focusView;
    int focusOffsetX = 0;

    public EditBookPodView(Context context) {
        super(context);

    }

    public EditBookPodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setupPodData(FragmentManager fragmentManager, boolean flipEnable,
                             TFOBookModel tfoBookModel, boolean isShort) {
        super.setupPodData(fragmentManager, flipEnable, tfoBookModel, isShort);
        // The frame is built only for landscape models, so for portrait books focusView stays null
        // and every translation and visibility call below does nothing.
        initFocusView();
    }

    private void initFocusView() {
        if (tfoBookModel.isLandScape()) {
            focusView = new View(getContext());
            focusView.setBackgroundResource(R.drawable.shape_focus);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(tfoBookModel.getScaledSize("book_width"), tfoBookModel.getScaledSize("book_height"));
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            // Places the frame over the left page of a centred two-page spread: the frame is
            // centred, then moved left by half a page, e.g. view width 1000 and book_width 400
            // gives a left edge of (1000-400)/2 - 200 = 100, whatever the width is at layout.
            lp.rightMargin = tfoBookModel.getScaledSize("book_width") / 2;
            // The offset is a full page width, so translating by it moves the frame from the left
            // page to the right page. For example, a width of 400 moves the left edge from 100 to
            // 500.
            focusOffsetX = tfoBookModel.getScaledSize("book_width");
            addView(focusView, lp);
            setFocusViewVisible(true);
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press is checked, so moves and releases within a gesture never change the side.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float posX = ev.getX();
            int originalWidth = getMeasuredWidth();
            if (focusPageListener != null) {
                // A press exactly on the midline counts as the left page: with width 1000, x = 500
                // gives side 1.
                int screen_pageSide = posX > originalWidth / 2 ? 2 : 1;
                if (screen_pageSide != currentPageSide) {
                    currentPageSide = posX > originalWidth / 2 ? 2 : 1;
                    focusPageListener.onChangeFocusPage(currentPageSide);
                }
            }
            // The side and frame are updated even with no listener set.
            if (posX > originalWidth / 2) {
                currentPageSide = 2;
                if (focusView != null) {
                    focusView.setTranslationX(focusOffsetX);
                }
            } else {
                currentPageSide = 1;
                if (focusView != null) {
                    focusView.setTranslationX(0);
                }
            }
        }
        // The event is always passed on, so the underlying pod still gets every touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Values other than 1 or 2 are stored but leave the frame where it is.
     */
    public void setCurrentPageSide(int currentPageSide) {
        this.currentPageSide = currentPageSide;
        if (currentPageSide == 2 && focusView != null) {
            focusView.setTranslationX(focusOffsetX);
        } else if (currentPageSide == 1 && focusView != null) {
            focusView.setTranslationX(0);
        }
    }

    public int getCurrentPageSide() {
        return currentPageSide;
    }

    public void setChangeFocusPageListener(IChangeFocusPageListener pageListener) {
        this.focusPageListener = pageListener;
    }

    public void setFocusViewVisible(boolean isVisible) {
        if (focusView != null) {
            focusView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public boolean isRightPage() {
        return currentPageSide == 2;
    }
}
