/*
 * Wires a CartPrintPropertyDialog to its layout. The constructor finds each view in source by id,
 * casts it, stores it in a dialog field, and gives the clickable ones listeners that all forward
 * to the dialog's single onBtnClick handler. The six clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. The constructor must run
 * first, on the UI thread. unbind then clears the dialog's fields and those listeners, and it may
 * be called only once.
 */
package cn.ixbetec.party.ui.notebook.dialogs;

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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.views.NoScrollGridView;

import com.github.rayboot.widget.ratioview.RatioImageView;

public class CartPrintPropertyDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, and a later call uses that null to detect that
   * it has already run.
   */
  private CartPrintPropertyDialog target;

  /**
   * The clickable views are held here only so that unbind can remove their listeners after the
   * dialog's own fields have already been nulled.
   */
  private View minusButtonView;

  private View plusButtonView;

  private View addToCartView;

  private View buyNowView;

  private View okView;

  /**
   * The close view has no matching dialog field, so this reference is the only way unbind can
   * reach it to clear its listener.
   */
  private View closeView;

  @UiThread
  public CartPrintPropertyDialog_ViewBinding(final CartPrintPropertyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if source has no view with this id. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.book_print_number_minus_ib, "field 'mBookPrintNumberMinusIb' and method 'onBtnClick'");
    target.mBookPrintNumberMinusIb = Utils.castView(view, R.id.book_print_number_minus_ib, "field 'mBookPrintNumberMinusIb'", ImageButton.class);
    minusButtonView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession.
    // onBtnClick receives the clicked view, so the dialog can tell the buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The number field is only looked up. No listener is attached, so edits to it are not reported
    // through this binding.
    target.mBookPrintNumberEt = Utils.findRequiredViewAsType(source, R.id.book_print_number_et, "field 'mBookPrintNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.book_print_number_plus_ib, "field 'mBookPrintNumberPlusIb' and method 'onBtnClick'");
    target.mBookPrintNumberPlusIb = Utils.castView(view, R.id.book_print_number_plus_ib, "field 'mBookPrintNumberPlusIb'", ImageButton.class);
    plusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The views from here down to the progress bar are display-only. Each is found and cast in one
    // step with no listener.
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvBookCover'", RatioImageView.class);
    target.mFlCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'mFlCover'", FrameLayout.class);
    target.mRlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'mRlCover'", RelativeLayout.class);
    target.mGvBookSize = Utils.findRequiredViewAsType(source, R.id.gv_book_size, "field 'mGvBookSize'", NoScrollGridView.class);
    target.mGvPrintColor = Utils.findRequiredViewAsType(source, R.id.gv_print_color, "field 'mGvPrintColor'", NoScrollGridView.class);
    target.mGvPack = Utils.findRequiredViewAsType(source, R.id.gv_pack, "field 'mGvPack'", NoScrollGridView.class);
    target.mGvPaper = Utils.findRequiredViewAsType(source, R.id.gv_paper, "field 'mGvPaper'", NoScrollGridView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mIvBookTag = Utils.findRequiredViewAsType(source, R.id.iv_book_tag, "field 'mIvBookTag'", ImageView.class);
    target.mTvPack = Utils.findRequiredViewAsType(source, R.id.tv_pack_label, "field 'mTvPack'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_add_to_cart, "field 'btnAddCart' and method 'onBtnClick'");
    target.btnAddCart = Utils.castView(view, R.id.btn_add_to_cart, "field 'btnAddCart'", Button.class);
    addToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_now, "field 'btnBuyNow' and method 'onBtnClick'");
    target.btnBuyNow = Utils.castView(view, R.id.btn_buy_now, "field 'btnBuyNow'", Button.class);
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llPrintColor = Utils.findRequiredViewAsType(source, R.id.ll_print_color, "field 'llPrintColor'", LinearLayout.class);
    target.llPrintPaper = Utils.findRequiredViewAsType(source, R.id.ll_print_paper, "field 'llPrintPaper'", LinearLayout.class);
    target.tvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'tvMaxAmount'", TextView.class);
    // The dividers are stored as plain View, so no cast is needed.
    target.dividerColor = Utils.findRequiredView(source, R.id.divider_color, "field 'dividerColor'");
    target.dividerPaper = Utils.findRequiredView(source, R.id.divider_paper, "field 'dividerPaper'");
    // The close icon is bound for its click only and is not assigned to any dialog field.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onBtnClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is copied to a local and the field is cleared first, so a repeated call is detected
    // even though the rest of the method still needs the dialog.
    CartPrintPropertyDialog target = this.target;
    // A second call throws instead of quietly succeeding, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the dialog from holding the old view tree after unbinding.
    target.mBookPrintNumberMinusIb = null;
    target.mBookPrintNumberEt = null;
    target.mBookPrintNumberPlusIb = null;
    target.mIvBookCover = null;
    target.mFlCover = null;
    target.mRlCover = null;
    target.mGvBookSize = null;
    target.mGvPrintColor = null;
    target.mGvPack = null;
    target.mGvPaper = null;
    target.mTvPrice = null;
    target.mIvBookTag = null;
    target.mTvPack = null;
    target.mProgressBar = null;
    target.btnAddCart = null;
    target.btnBuyNow = null;
    target.btnOk = null;
    target.llContent = null;
    target.llPrintColor = null;
    target.llPrintPaper = null;
    target.tvMaxAmount = null;
    target.dividerColor = null;
    target.dividerPaper = null;

    // Listeners are removed through this binding's own references, because the dialog fields were
    // cleared above and the close view never had one.
    minusButtonView.setOnClickListener(null);
    minusButtonView = null;
    plusButtonView.setOnClickListener(null);
    plusButtonView = null;
    addToCartView.setOnClickListener(null);
    addToCartView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
    okView.setOnClickListener(null);
    okView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
