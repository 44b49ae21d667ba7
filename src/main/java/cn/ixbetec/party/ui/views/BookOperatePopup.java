/*
 * Shows a small wrap-content popup with four text actions for one book. Each tap closes the popup
 * and passes the tapped view's id and the book last given to setBook to the registered listener.
 * Call setBook before showing, or the listener receives null; with no listener set, a tap only
 * dismisses.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.BookObj;

import razerdp.basepopup.BasePopupWindow;

public class BookOperatePopup extends BasePopupWindow implements View.OnClickListener {

  public final TextView shareView;
  public final TextView editView;
  public final TextView delView;
  public final TextView recommendView;
  private OnOperateListener listener;
  private BookObj book;
  private View contentView;

  public BookOperatePopup(Context context) {
    super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // contentView is set by onCreatePopupView(), which the superclass constructor must already have called, or the
    // lookups below fail.
    setDismissWhenTouchOutside(true);
    shareView = (TextView) contentView.findViewById(R.id.share);
    shareView.setOnClickListener(this);
    delView = (TextView) contentView.findViewById(R.id.del);
    delView.setOnClickListener(this);
    editView = (TextView) contentView.findViewById(R.id.edit);
    editView.setOnClickListener(this);
    recommendView = (TextView) contentView.findViewById(R.id.recommend);
    recommendView.setOnClickListener(this);
  }

  @Override
  protected Animation initShowAnimation() {
    return getDefaultScaleAnimation();
  }

  /**
   * Returning null gives the base popup no separate tap-to-dismiss view; closing on outside
   * touches comes from setDismissWhenTouchOutside in the constructor.
   */
  @Override
  public View getClickToDismissView() {
    return null;
  }

  /**
   * The book is held only for the next onClick, so set it before each show when the popup is
   * reused for another book.
   */
  public void setBook(BookObj book) {
    this.book = book;
  }

  /**
   * This dismisses before notifying, so anything the listener opens appears after this popup has
   * closed.
   */
  @Override
  public void onClick(View view) {
    dismiss();
    if (listener != null) {
      listener.onOperate(view.getId(), book);
    }
  }

  @Override
  public View onCreatePopupView() {
    contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_little_popu, null);
    return contentView;
  }

  @Override
  public View initAnimaView() {
    // This view, not the whole content, is what initAnimaView() hands to the base popup.
    return contentView.findViewById(R.id.ll_root);
  }

  public void setOnOperateListener(OnOperateListener onOperateListener) {
    this.listener = onOperateListener;
  }

  /**
   * viewId is one of R.id.share, R.id.del, R.id.edit or R.id.recommend, so implementations switch
   * on those ids.
   */
  public interface OnOperateListener {

    void onOperate(int viewId, BookObj book);
  }
}
