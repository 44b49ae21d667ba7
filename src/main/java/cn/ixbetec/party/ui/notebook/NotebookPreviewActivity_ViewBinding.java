/*
 * Connects the views of the preview layout to the fields of NotebookPreviewActivity and later lets
 * them go. The constructor looks up each of the nine views by id and expected type and writes it
 * into the activity. unbind nulls the same fields and drops the activity, and a second unbind
 * throws.
 */
package cn.ixbetec.party.ui.notebook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.IconText;
import cn.ixbetec.party.ui.views.TFStateView;

/**
 * ButterKnife.bind in the preview's onCreate produces this binding.
 */
public class NotebookPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound, which is how a repeated unbind is caught.
     */
    private NotebookPreviewActivity target;

    /**
     * A missing view or one of the wrong type throws IllegalStateException naming the field, so
     * the layout must hold every id used here.
     */
    @UiThread
    public NotebookPreviewActivity_ViewBinding(NotebookPreviewActivity target, View source) {
        this.target = target;

        target.bookPodView = Utils.findRequiredViewAsType(source, R.id.book_pod_view, "field 'bookPodView'", BookPodView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", IconText.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconText.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", TFStateView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.llController = Utils.findRequiredViewAsType(source, R.id.ll_controller, "field 'llController'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NotebookPreviewActivity target = this.target;
        // A second unbind ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After these fields are cleared, any use of them in the activity throws
        // NullPointerException.
        target.bookPodView = null;
        target.tvLeft = null;
        target.tvIndex = null;
        target.tvRight = null;
        target.stateView = null;
        target.toolbar = null;
        target.tvPrint = null;
        target.tvEdit = null;
        target.llController = null;
    }
}
