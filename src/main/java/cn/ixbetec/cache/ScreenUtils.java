/*
 * Converts dp values to whole pixels using the display density of the given resources or context,
 * and reads the screen height in pixels.
 */
package cn.ixbetec.cache;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Screen size and dp to pixel conversions.
 */
public class ScreenUtils {

    public static int dp2px(Resources resources, float dp) {
        // The float result is cut toward zero, not rounded: 10 dp at density 2.75 gives 27.5,
        // which is returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        return dp2px(context.getResources(), dp);
    }

    public static int dpToPx(Resources resources, float dp) {
        return dp2px(resources, dp);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
