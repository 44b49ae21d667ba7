/*
 * Narrows the inherited print property dialog by capping the amount at 999 and hiding the colour
 * and paper rows and their dividers.
 */
package cn.ixbetec.party.ui.notebook.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CartPrintNotebookPropertyDialog extends CartPrintPropertyDialog {

    @Override
    protected int getMaxAmount() {
        return 999;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These inherited views are touched before super.onCreateView runs, so they must already
        // be set by then.
        llPrintColor.setVisibility(View.GONE);
        llPrintPaper.setVisibility(View.GONE);

        dividerColor.setVisibility(View.GONE);
        dividerPaper.setVisibility(View.GONE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
