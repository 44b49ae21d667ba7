/*
 * Loads a page of articles for an expand id and article id, then shows them in a centered
 * single-choice list dialog. Pressing OK dismisses the dialog and hands the adapter's selected
 * position and item to the caller's listener. Instances are created only inside the static show
 * method. That method keeps the current dialog in a static field and dismisses the previous one
 * before showing a new one. Every constructor runs init, which inflates the layout and wires up
 * the list, buttons and item spacing.
 */
package cn.ixbetec.open.ui.timebook;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.edit.timebook.TimeBookArticleObj;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.adapter.SingleAticleSelectAdapter;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import timber.log.Timber;

/**
 * 描述：单选列表dialog
 */
public class InsertArticleSelectDialog extends Dialog {

  private AppCompatTextView tvTitle;
  private RecyclerView rvList;
  private AppCompatTextView tvCancel;
  private AppCompatTextView tvOk;
  /**
   * Cleared and refilled in place by setList, so it stays the same instance that init handed to
   * the adapter; 3 is only an initial capacity.
   */
  private List<TimeBookArticleObj> list = new ArrayList<>(3);
  private SingleAticleSelectAdapter adapter;

  /**
   * show rejects a null listener, and the constructors are private, so the OK handler can call
   * this directly.
   */
  private PositionSelectedListener positionSelectedListener;

  public PositionSelectedListener getPositionSelectedListener() {
    return positionSelectedListener;
  }

  public void setPositionSelectedListener(
      PositionSelectedListener positionSelectedListener) {
    this.positionSelectedListener = positionSelectedListener;
  }

  private InsertArticleSelectDialog(@NonNull Context context,
      boolean cancelable,
      @Nullable OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    init();
  }

  private InsertArticleSelectDialog(@NonNull Context context,
      @StyleRes int themeResId) {
    super(context, themeResId);
    init();
  }

  private InsertArticleSelectDialog(@NonNull Context context) {
    super(context);
    init();
  }

  /**
   * Static, so the dimension is read from resources by the first init and reused by every later
   * dialog; a value of zero or below triggers a re-read.
   */
  private static int itemOffset;
  /**
   * The dialog currently referenced, or null; show replaces it and the dismiss listener clears it.
   */
  private static InsertArticleSelectDialog insertArticleSelectDialog;

  private void init() {

    if (itemOffset <= 0) {
      itemOffset = (int) getContext().getResources().getDimension(R.dimen.size_10);
    }
    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_single_article_layout,
        null);
    setContentView(view);

    tvTitle = (AppCompatTextView) view.findViewById(R.id.tv_title);
    rvList = (RecyclerView) view.findViewById(R.id.rv_list);
    tvCancel = (AppCompatTextView) view.findViewById(R.id.tv_cancel);
    tvOk = (AppCompatTextView) view.findViewById(R.id.tv_ok);

    adapter = new SingleAticleSelectAdapter(getContext(), list);
    rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
        false));
    rvList.setAdapter(adapter);
    // Cancel only dismisses, and the listener is not called.
    tvCancel.setOnClickListener(v -> InsertArticleSelectDialog.this.dismiss());

    // Dismisses first, then reports whatever the adapter holds as selected at that moment.
    tvOk.setOnClickListener(v -> {
      InsertArticleSelectDialog.this.dismiss();
      InsertArticleSelectDialog.this.getPositionSelectedListener()
          .selectedItem(adapter.getSelectPosition(), adapter.getSelectItem());
    });

    rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        // Position 0, and views with no layout position (-1), get no top offset, so spacing
        // appears only between rows: with three rows, rows 1 and 2 each get itemOffset above them.
        if (parent.getChildLayoutPosition(view) <= 0) {
          return;
        }
        outRect.top = itemOffset;
      }
    });

    Window window = getWindow();
    window.setAttributes(window.getAttributes());
    window.setGravity(Gravity.CENTER);
    // Touching outside does not close the dialog; the back key still can, since cancelable keeps
    // its default.
    setCanceledOnTouchOutside(false);
  }

  /**
   * Returns the request's Subscription, so unsubscribing before the response arrives keeps the
   * dialog from appearing. Throws NullPointerException immediately for a null listener or a null
   * or empty expandId; articleId is passed through unchecked.
   */
  public static Subscription show(Context context, String expandId, String articleId,
      PositionSelectedListener listener) {

    if (listener == null) {
      throw new NullPointerException("回调监听不能为空！否则怎么获取用户的选择结果呢？");
    }

    if (TextUtils.isEmpty(expandId)) {
      throw new NullPointerException("bookId不能为空！");
    }

    return TFOpenDataProvider.get().pageArticle(expandId, articleId)
        .compose(SchedulerTransformers.ioTransformer())
        .subscribe(response -> {
              // An unsuccessful response shows nothing and calls no listener; errors are only
              // logged.
              if (response.success()) {

                // Closes any previous dialog so that only one is on screen and referenced.
                if (null != insertArticleSelectDialog && insertArticleSelectDialog.isShowing()) {
                  insertArticleSelectDialog.dismiss();
                }
                insertArticleSelectDialog = null;

                insertArticleSelectDialog = new InsertArticleSelectDialog(context);
                insertArticleSelectDialog.setList(response.getData());
                insertArticleSelectDialog.setPositionSelectedListener(listener);
                // The identity check matters when a replaced dialog's dismiss callback runs after
                // the new dialog is already stored; only the dialog currently referenced clears
                // the field.
                insertArticleSelectDialog.setOnDismissListener(dialog -> {
                  if (insertArticleSelectDialog == dialog) {
                    insertArticleSelectDialog = null;
                  }
                });
                insertArticleSelectDialog.show();
              }
            }, e -> {
              Timber.e(e);
            });

  }

  /**
   * Copies the response items into the shared list and refreshes the adapter; show calls this
   * before showing, so the rows are present when the dialog appears.
   */
  private void setList(List<TimeBookArticleObj> list) {
    this.list.clear();
    this.list.addAll(list);
    adapter.notifyDataSetChanged();
  }

  public interface PositionSelectedListener {

    /**
     * position and item are whatever the adapter reports as selected when OK is pressed.
     */
    void selectedItem(int position, TimeBookArticleObj item);
  }
}
