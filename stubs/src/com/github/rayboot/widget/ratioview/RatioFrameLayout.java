// A small stand-in for the ratioview library's RatioFrameLayout (com.github.rayboot), written from its callers: a FrameLayout that keeps the width:height ratio set by its attributes (stubs/res/values/ratioview_attrs.xml).
package com.github.rayboot.widget.ratioview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {

    private final RatioMeasure ratio;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = new RatioMeasure(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] specs = ratio.specs(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(specs[0], specs[1]);
    }
}
