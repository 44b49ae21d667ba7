/*
 * Plain Dialog whose one addition is a required theme resource at construction.
 */
package cn.ixbetec.party.ui.views;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog{
    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
