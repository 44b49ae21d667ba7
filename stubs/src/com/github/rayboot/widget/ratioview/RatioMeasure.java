// Part of a small stand-in for the ratioview library (com.github.rayboot), written from its callers: the ratio a view keeps, read from its attributes.
package com.github.rayboot.widget.ratioview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

final class RatioMeasure {

    private static final int DATUM_AUTO = 0, DATUM_WIDTH = 1;

    private final int datum;
    private final float widthRatio, heightRatio;

    RatioMeasure(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        datum = a.getInt(R.styleable.RatioView_datumRatio, DATUM_AUTO);
        widthRatio = a.getFloat(R.styleable.RatioView_widthRatio, 0);
        heightRatio = a.getFloat(R.styleable.RatioView_heightRatio, 0);
        a.recycle();
    }

    /**
     * The {width, height} measure specs with the side that is not the datum made to follow the ratio;
     * the datum is the width unless only the height is exact (datumAuto). Without a ratio, the specs as given.
     */
    int[] specs(int widthSpec, int heightSpec) {
        if (widthRatio <= 0 || heightRatio <= 0) return new int[]{widthSpec, heightSpec};
        boolean byWidth = datum == DATUM_WIDTH || (datum == DATUM_AUTO
                && (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY
                || View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY));
        if (byWidth) {
            int width = View.MeasureSpec.getSize(widthSpec);
            return new int[]{View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.round(width * heightRatio / widthRatio), View.MeasureSpec.EXACTLY)};
        }
        int height = View.MeasureSpec.getSize(heightSpec);
        return new int[]{View.MeasureSpec.makeMeasureSpec(Math.round(height * widthRatio / heightRatio), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)};
    }
}
