package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView that shows an icon given as text (its string resources hold the icon's character).
 */
public class IconText extends AppCompatTextView {

    /**
     * Only the (Context, AttributeSet) constructor exists, so the view is meant for layout
     * inflation.
     */
    public IconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
