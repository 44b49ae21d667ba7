/*
 * Connects the views of the design screen's layout to the fields of NotebookPhotoPageActivity and
 * later lets them go. The constructor looks up each of the eleven views by id and expected type
 * and writes it into the activity. unbind nulls those same fields and drops the activity. The
 * binding can be unbound once; a second call throws.
 */
package cn.ixbetec.party.ui.notebook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.open.view.BookPodView;
import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.IconText;
import cn.ixbetec.party.ui.views.TFStateView;

/**
 * ButterKnife.bind in the activity's onCreate produces this binding.
 */
public class NotebookPhotoPageActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which also marks the binding as already cleared.
     */
    private NotebookPhotoPageActivity target;

    /**
     * findRequiredViewAsType throws IllegalStateException naming the field when a view is missing
     * or of another type, so a layout lacking any of these ids fails at bind time.
     */
    @UiThread
    public NotebookPhotoPageActivity_ViewBinding(NotebookPhotoPageActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.bookPodView = Utils.findRequiredViewAsType(source, R.id.book_pod_view, "field 'bookPodView'", BookPodView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", IconText.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconText.class);
        target.tvPageSetting = Utils.findRequiredViewAsType(source, R.id.tv_page_setting, "field 'tvPageSetting'", AppCompatTextView.class);
        target.rvTemplates = Utils.findRequiredViewAsType(source, R.id.rv_templates, "field 'rvTemplates'", RecyclerView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", TFStateView.class);
        target.flMask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'flMask'", FrameLayout.class);
        target.flTemplateTitle = Utils.findRequiredViewAsType(source, R.id.fl_template_title, "field 'flTemplateTitle'", FrameLayout.class);
        target.tvPageSetting2 = Utils.findRequiredViewAsType(source, R.id.tv_page_setting2, "field 'tvPageSetting2'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NotebookPhotoPageActivity target = this.target;
        // A second unbind ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is dropped before the fields are cleared, so this binding no longer
        // reaches the activity.
        this.target = null;

        // With these fields null the views can be collected while the activity object lives on.
        // Using a field after this throws NullPointerException.
        target.toolbar = null;
        target.bookPodView = null;
        target.tvLeft = null;
        target.tvIndex = null;
        target.tvRight = null;
        target.tvPageSetting = null;
        target.rvTemplates = null;
        target.stateView = null;
        target.flMask = null;
        target.flTemplateTitle = null;
        target.tvPageSetting2 = null;
    }
}
