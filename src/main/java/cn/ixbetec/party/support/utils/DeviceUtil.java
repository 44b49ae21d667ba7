/*
 * Reads an activity's screen width in pixels from its default display, and converts dp lengths to
 * pixels with the given resources' density.
 */
package cn.ixbetec.party.support.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen width and dp to pixel conversion.
 */
public class DeviceUtil {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int dpToPx(Resources resources, float dp) {
        // The cast truncates: with density 2.0, 4.25 dp gives 8.5 and becomes 8 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
