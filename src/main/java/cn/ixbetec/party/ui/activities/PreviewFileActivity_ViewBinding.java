/*
 * Finds the preview screen's toolbar, app bar, progress bar, labels, layouts, file icon, title and
 * fragment container in the given root view and assigns them to the activity's fields. The three
 * action labels (preview, open with another app and retry) all send their clicks to the single
 * onViewClicked method, which tells them apart by view id. Those three views are held here so that
 * unbind can remove their listeners after nulling every field it filled.
 */
package cn.ixbetec.party.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixbetec.party.R;

public class PreviewFileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, which is how a second call detects that the bindings are gone and
   * throws.
   */
  private PreviewFileActivity target;

  /**
   * Kept only so that unbind can reach these views after the activity's own fields have been
   * nulled.
   */
  private View previewDocView;
  private View useOtherOpenDocView;
  private View retryDownloadView;

  /**
   * Each required lookup throws if the id is missing from source or the view cannot be cast to the
   * field's type; the string names the field and method for that error.
   */
  @UiThread
  public PreviewFileActivity_ViewBinding(PreviewFileActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", AppBarLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.tv_download_progress, "field 'mTvDownloadProgress'", TextView.class);
    target.mLlTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'mLlTip'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_preview_doc, "field 'mTvPreviewDoc' and method 'onViewClicked'");
    target.mTvPreviewDoc = Utils.castView(view, R.id.tv_preview_doc, "field 'mTvPreviewDoc'", TextView.class);
    previewDocView = view;
    // The clicked view itself is passed on so that onViewClicked can switch on its id. The
    // debouncing listener drops further clicks that arrive before the main thread resets it after
    // this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_other_open_doc, "field 'mTvUseOtherOpenDoc' and method 'onViewClicked'");
    target.mTvUseOtherOpenDoc = Utils.castView(view, R.id.tv_use_other_open_doc, "field 'mTvUseOtherOpenDoc'", TextView.class);
    useOtherOpenDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'mLlBottomButton'", LinearLayout.class);
    target.mImgFile = Utils.findRequiredViewAsType(source, R.id.img_file, "field 'mImgFile'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry_download, "field 'mTvRetryDownload' and method 'onViewClicked'");
    target.mTvRetryDownload = Utils.castView(view, R.id.tv_retry_download, "field 'mTvRetryDownload'", TextView.class);
    retryDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before anything else makes unbind run only once.
    this.target = null;

    target.mToolbar = null;
    target.mAppBar = null;
    target.mProgressBar = null;
    target.mTvDownloadProgress = null;
    target.mLlTip = null;
    target.mTvPreviewDoc = null;
    target.mTvUseOtherOpenDoc = null;
    target.mLlBottomButton = null;
    target.mImgFile = null;
    target.mTvTitle = null;
    target.mFragmentContainer = null;
    target.mTvRetryDownload = null;

    // The listeners refer to the activity, so removing them stops these views from holding it.
    previewDocView.setOnClickListener(null);
    previewDocView = null;
    useOtherOpenDocView.setOnClickListener(null);
    useOtherOpenDocView = null;
    retryDownloadView.setOnClickListener(null);
    retryDownloadView = null;
  }
}
