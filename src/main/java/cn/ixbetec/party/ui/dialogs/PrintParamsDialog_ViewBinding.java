/*
 * Connects a PrintParamsDialog to its inflated layout. The constructor looks up each of the
 * dialog's 24 @BindView views by id in the given root and stores it in the matching field, and
 * unbind sets those same fields back to null. Each description string names the target field so
 * that a lookup failure can report which binding broke.
 */
package cn.ixbetec.party.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.NoScrollGridView;

import com.github.rayboot.widget.ratioview.RatioImageView;

public class PrintParamsDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being filled; it is set to null on unbind, which lets a second unbind be
     * detected.
     */
    private PrintParamsDialog target;

    @UiThread
    public PrintParamsDialog_ViewBinding(PrintParamsDialog target, View source) {
        this.target = target;

        // Each view is cast to its field's declared type. If the layout changes a view's class,
        // the field type in PrintParamsDialog must change too.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.bookPrintNumberMinusIb = Utils.findRequiredViewAsType(source, R.id.book_print_number_minus_ib, "field 'bookPrintNumberMinusIb'", ImageButton.class);
        target.bookPrintNumberEt = Utils.findRequiredViewAsType(source, R.id.book_print_number_et, "field 'bookPrintNumberEt'", EditText.class);
        target.bookPrintNumberPlusIb = Utils.findRequiredViewAsType(source, R.id.book_print_number_plus_ib, "field 'bookPrintNumberPlusIb'", ImageButton.class);
        target.tvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'tvMaxAmount'", TextView.class);
        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", RatioImageView.class);
        target.flCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'flCover'", FrameLayout.class);
        target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
        target.rlHeaderCover = Utils.findRequiredViewAsType(source, R.id.rl_header_cover, "field 'rlHeaderCover'", RelativeLayout.class);
        target.gvBookSize = Utils.findRequiredViewAsType(source, R.id.gv_book_size, "field 'gvBookSize'", NoScrollGridView.class);
        // The dividers are plain View fields, so they are looked up without a type cast.
        target.dividerColor = Utils.findRequiredView(source, R.id.divider_color, "field 'dividerColor'");
        target.gvPrintColor = Utils.findRequiredViewAsType(source, R.id.gv_print_color, "field 'gvPrintColor'", NoScrollGridView.class);
        target.llPrintColor = Utils.findRequiredViewAsType(source, R.id.ll_print_color, "field 'llPrintColor'", LinearLayout.class);
        target.dividerPaper = Utils.findRequiredView(source, R.id.divider_paper, "field 'dividerPaper'");
        target.gvPaper = Utils.findRequiredViewAsType(source, R.id.gv_paper, "field 'gvPaper'", NoScrollGridView.class);
        target.llPrintPaper = Utils.findRequiredViewAsType(source, R.id.ll_print_paper, "field 'llPrintPaper'", LinearLayout.class);
        target.tvPackLabel = Utils.findRequiredViewAsType(source, R.id.tv_pack_label, "field 'tvPackLabel'", TextView.class);
        target.gvPack = Utils.findRequiredViewAsType(source, R.id.gv_pack, "field 'gvPack'", NoScrollGridView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.btnBuyNow = Utils.findRequiredViewAsType(source, R.id.btn_buy_now, "field 'btnBuyNow'", Button.class);
        target.llBookSize = Utils.findRequiredViewAsType(source, R.id.ll_book_size, "field 'llBookSize'", LinearLayout.class);
        target.llBookPack = Utils.findRequiredViewAsType(source, R.id.ll_book_pack, "field 'llBookPack'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrintParamsDialog target = this.target;
        // Throws if unbind runs twice, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is copied to a local and the member cleared before the fields are reset, so the
        // guard trips on any later call.
        this.target = null;

        // Releases every view reference so the old view tree can be garbage-collected; after this,
        // dialog code that touches these fields sees null.
        target.progressBar = null;
        target.tvPrice = null;
        target.ivClose = null;
        target.bookPrintNumberMinusIb = null;
        target.bookPrintNumberEt = null;
        target.bookPrintNumberPlusIb = null;
        target.tvMaxAmount = null;
        target.ivBookCover = null;
        target.flCover = null;
        target.rlCover = null;
        target.rlHeaderCover = null;
        target.gvBookSize = null;
        target.dividerColor = null;
        target.gvPrintColor = null;
        target.llPrintColor = null;
        target.dividerPaper = null;
        target.gvPaper = null;
        target.llPrintPaper = null;
        target.tvPackLabel = null;
        target.gvPack = null;
        target.llContent = null;
        target.btnBuyNow = null;
        target.llBookSize = null;
        target.llBookPack = null;
    }
}
