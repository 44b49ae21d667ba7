/*
 * Downloads a document from the URL passed in the launch intent into the app's cache directory,
 * then lets the user preview it in place or open it with another app. Storage permission is
 * requested first, and the okdownload task is built only when it is granted. The task's stored
 * status is then checked: a completed file goes straight to the action buttons, and anything else
 * starts a download. The anonymous download listener drives the progress bar and label and, at the
 * end, shows either the action buttons or a retry option. The preview is a fragment added to and
 * removed from a container, and isPreviewShowing records which state is current so that back
 * navigation closes it first.
 */
package cn.ixbetec.party.ui.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.MIMETypeUtils;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.views.docfilepreview.FileDisplayFragment;
import cn.ixbetec.party.ui.views.docfilepreview.FilePreviewListener;
import cn.ixbetec.party.ui.views.docfilepreview.PreviewErrorType;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 文件预览
 *
 */

public class PreviewFileActivity extends BaseAppCompatActivity {

  /**
   * Stays null until permission is granted, and the click handlers and togglePreview read it, so
   * they depend on the permission path having run.
   */
  private DownloadTask downloadTask;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.appBar) AppBarLayout mAppBar;
  @BindView(R.id.progressBar) ProgressBar mProgressBar;
  @BindView(R.id.tv_download_progress) TextView mTvDownloadProgress;
  @BindView(R.id.ll_tip) LinearLayout mLlTip;
  @BindView(R.id.tv_preview_doc) TextView mTvPreviewDoc;
  @BindView(R.id.tv_use_other_open_doc) TextView mTvUseOtherOpenDoc;
  @BindView(R.id.ll_bottom_button) LinearLayout mLlBottomButton;
  @BindView(R.id.img_file) ImageView mImgFile;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.fragment_container) FrameLayout mFragmentContainer;
  @BindView(R.id.tv_retry_download) TextView mTvRetryDownload;

  private String fileUrl;
  private String fileName;

  /**
   * Both extras are required: onCreate reads them back under the same keys, and setupViews calls
   * endsWith on fileUrl.
   */
  public static void launch(Context context, String fileName, String fileUrl) {
    Intent intent = new Intent(context, PreviewFileActivity.class);
    intent.putExtra("fileUrl", fileUrl);
    intent.putExtra("fileName", fileName);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preview_file_view);
    ButterKnife.bind(this);
    fileUrl = getIntent().getStringExtra("fileUrl");
    fileName = getIntent().getStringExtra("fileName");
    KLog.d("url", fileUrl);
    KLog.d("fileName", fileName);
    setupViews();
    requestStoragePermission();
  }

  private void setupViews() {
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(fileName);
    mTvTitle.setText(fileName);

    // The icon is picked by the suffix of the whole URL, case-sensitively and in this order. For
    // example, a URL ending in "report.xlsx" matches the second branch, while one ending in ".PDF"
    // or carrying a query string falls through to the generic icon.
    if (fileUrl.endsWith("ppt") || fileUrl.endsWith("pptx")) {
      mImgFile.setImageResource(R.drawable.ic_document_file_ppt);
    } else if (fileUrl.endsWith("xls") || fileUrl.endsWith("xlsx")) {
      mImgFile.setImageResource(R.drawable.ic_document_file_xls);
    } else if (fileUrl.endsWith("doc") || fileUrl.endsWith("docx")) {
      mImgFile.setImageResource(R.drawable.ic_document_file_word);
    } else if (fileUrl.endsWith("txt")) {
      mImgFile.setImageResource(R.drawable.ic_document_file_txt);
    } else if (fileUrl.endsWith("pdf")) {
      mImgFile.setImageResource(R.drawable.ic_document_file_pdf);
    } else if (fileUrl.endsWith("jpg") || fileUrl.endsWith("png")) {
      mImgFile.setImageResource(R.drawable.ic_document_file_png);
    } else {
      mImgFile.setImageResource(R.drawable.ic_document_file_other);
    }
  }

  private void requestStoragePermission() {
    RxPermissions rxPermissions = new RxPermissions(this);
    rxPermissions
        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> {
          if (granted) {
            createDownloadTask();
            updateDownloadState();
          } else {
            new AlertDialog.Builder(this).setMessage("需要赋予存储的权限，才能正常使用。")
                .setPositiveButton("确定", (di, i) -> {
                  requestStoragePermission();
                })
                .setNegativeButton("取消", (di, i) -> finish())
                .setCancelable(false)
                .create()
                .show();
          }
        });
  }

  private void createDownloadTask() {
    File downloadPath = getDownloadDir(this);
    // The file lands in getDownloadDir under fileName, and progress callbacks are throttled to at
    // most one per 16 ms. passIfAlreadyCompleted is off, so an enqueued task downloads again
    // rather than being skipped, which is why updateDownloadState checks for a finished file
    // first.
    downloadTask = new DownloadTask.Builder(fileUrl, downloadPath).setFilename(fileName)
        .setMinIntervalMillisCallbackProcess(16)
        .setPassIfAlreadyCompleted(false)
        .build();
  }

  private void updateDownloadState() {
    StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
    KLog.d(status);
    // A COMPLETED status means a finished copy is already on disk, so the bar is filled and the
    // buttons are shown without any network request.
    if (status == StatusUtil.Status.COMPLETED) {
      mTvDownloadProgress.setText("下载完成");
      updateProgress(1, 1);
      mLlBottomButton.setVisibility(View.VISIBLE);
    } else {
      mTvDownloadProgress.setText("开始下载");
      mLlBottomButton.setVisibility(View.GONE);
      startDownload();
    }
  }

  public void updateProgress(long current, long total) {
    // Scales current/total to the bar's maximum; for example, 500 of 2000 bytes with a maximum of
    // 100 gives 25.
    mProgressBar.setProgress((int) (current / (float) total * mProgressBar.getMax()));
  }

  public File getDownloadDir(@NonNull Context context) {
    File path = context.getExternalCacheDir();
    // External cache can be unavailable, in which case the internal cache directory is used.
    if (path == null) return context.getCacheDir();
    return path;
  }

  private void startDownload() {
    // The tag marks the task as running until taskEnd clears it.
    downloadTask.setTag("mark-task-started");

    downloadTask.enqueue(new DownloadListener4WithSpeed() {

      // Set in infoReady, which comes before the progress callbacks, so progress can build its
      // label and ratio from them.
      private long totalLength;
      private String totalSizeText;

      @Override
      public void taskStart(@NonNull DownloadTask task) {
        mTvDownloadProgress.setText("开始下载");
      }

      @Override public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info,
          boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        totalLength = info.getTotalLength();
        totalSizeText = Util.humanReadableBytes(totalLength, true);
        // When resuming from a breakpoint the saved offset is non-zero, so the bar starts where
        // the earlier attempt stopped.
        updateProgress(info.getTotalOffset(), totalLength);
      }

      @Override
      public void progressBlock(@NonNull DownloadTask task, int blockIndex, long increaseBytes, @NonNull SpeedCalculator info) {

      }

      @Override
      public void connectStart(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
        KLog.d("connect Start " + responseCode);
      }

      @Override public void connectEnd(@NonNull DownloadTask task, int blockIndex, int contentLength,
          @NonNull Map<String, List<String>> responseHeaderFields) {
        KLog.d("Connect End " + blockIndex);
      }

      @Override
      public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator info) {
        String readableOffset = Util.humanReadableBytes(currentOffset, true);
        // The label is the readable offset, then "/", then the readable total, then the value of
        // info.speed() in parentheses.
        String progressStatus = readableOffset + "/" + totalSizeText;
        progressStatus += "(" + info.speed() + ")";

        mTvDownloadProgress.setText("正在下载 " + progressStatus);
        updateProgress(currentOffset, totalLength);
      }

      @Override
      public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info,
          @NonNull SpeedCalculator blockSpeed) {

      }

      @Override public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
          @Nullable Exception realCause, @NonNull SpeedCalculator model) {
        task.setTag((Object) null);
        if (cause == EndCause.COMPLETED) {
          KLog.d("taskEnd");
          mLlBottomButton.setVisibility(View.VISIBLE);
          mTvDownloadProgress.setText("下载成功");
        } else {
          mLlBottomButton.setVisibility(View.GONE);
          mTvRetryDownload.setVisibility(View.VISIBLE);
          mTvDownloadProgress.setText("下载失败");
        }
      }
    });
  }

  private FileDisplayFragment previewFragment;
  private boolean isPreviewShowing;

  /**
   * Flips between showing and hiding the preview fragment in one animated transaction committed at
   * the end. isPreviewShowing changes with each add or remove, so the next call takes the opposite
   * branch.
   */
  public void togglePreview() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
    if (downloadTask == null) finish();
    if (isPreviewShowing) {
      transaction.remove(previewFragment);
      previewFragment = null;
      isPreviewShowing = false;
    } else {
      // The fragment is given the absolute path of the file the task downloaded.
      previewFragment = FileDisplayFragment.newInstance(downloadTask.getFile().getAbsolutePath());
      previewFragment.setListener(new FilePreviewListener() {
        @Override public void onPreviewReady() {
        }

        @Override public void onPreviewError(PreviewErrorType type) {
          // Acts only while the preview is still showing, so toggling here removes the failed
          // fragment instead of adding another, and then tells the user to use another app.
          if (isPreviewShowing) {
            togglePreview();
            showToast("不能预览该类型文件，请用其他应用打开");
          }
        }
      });
      transaction.add(R.id.fragment_container, previewFragment);
      isPreviewShowing = true;
    }
    transaction.commit();
  }

  @OnClick({ R.id.tv_preview_doc, R.id.tv_use_other_open_doc, R.id.tv_retry_download })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_preview_doc:
        togglePreview();
        break;
      case R.id.tv_use_other_open_doc:

        try {
          Intent intent = new Intent();
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          intent.setAction(Intent.ACTION_VIEW);
          // The type comes from the downloaded file itself, and the intent pairs it with the URI
          // so that receiving apps can match by MIME type.
          String type = MIMETypeUtils.getMIMEType(downloadTask.getFile());
          Uri uri;
          // Below API 24 a plain file URI is passed. From 24 on, file URIs leaving the app are
          // refused, so a FileProvider content URI under this authority is used, with a read grant
          // for the receiving app.
          if (Build.VERSION.SDK_INT < 24) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = Uri.fromFile(downloadTask.getFile());
          } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String authority = "cn.ixbetec.party.basic.fileProvider";
            uri = FileProvider.getUriForFile(this, authority, downloadTask.getFile());
          }

          intent.setDataAndType(uri, type);
          startActivity(intent);
        } catch (ActivityNotFoundException e) {
          showToast("没有打开该文件的应用");
        }

        break;
      case R.id.tv_retry_download:
        // Retry deletes the file left by the failed attempt before re-enqueueing the same task;
        // the listener shows the retry option again if this attempt also ends without completing.
        mTvRetryDownload.setVisibility(View.GONE);
        File file = new File(downloadTask.getFile().getAbsolutePath());
        if (file.exists()) file.delete();
        startDownload();
        break;
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow goes through onBackPressed, so it closes an open preview before
      // leaving the screen.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onBackPressed() {
    if (isPreviewShowing) {
      togglePreview();
    } else {
      finish();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops a download still in progress when the screen goes away; downloadTask is null if
    // permission was never granted.
    if (downloadTask != null) downloadTask.cancel();
  }
}
