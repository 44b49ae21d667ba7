package cn.ixbetec.party.ui.views.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * A DialogFragment whose subclasses make the dialog and its content view.
 */
public abstract class BaseDialog extends DialogFragment {

    protected abstract Dialog createDialog();

    protected abstract View createContentView();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        // Content set here replaces any set in createDialog. Window features have to be requested
        // there, before this call.
        dialog.setContentView(createContentView());
        return dialog;
    }
}
