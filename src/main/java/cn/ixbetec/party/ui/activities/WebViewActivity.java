/*
 * Displays either a remote page or a server-fetched article in a WebView, with footer actions for
 * reading aloud, sharing, bookmarking and reporting. launch packs a URL, title, share flag and
 * optional ContentObj into the intent, and onCreate picks the mode from them: a non-empty URL is
 * loaded directly, otherwise the article HTML is fetched and loaded as data. When an article is
 * present, a Chronometer counts read seconds, and startReading/reportReadProgress open and report
 * a read record on resume, pause, each full minute and after 180 idle seconds; touches and most
 * footer taps reset the idle count. Read-aloud splits the plain text into chunks of at most 1365
 * characters and plays them in order through one shared listener; speechChunks, speechChunkIndex
 * and pendingText are reset whenever playback finishes or is closed.
 */
package cn.ixbetec.party.ui.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.cache.ImageCacheUtils;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.api.models.objs.StartReadResponse;
import cn.ixbetec.party.support.oss.OssClient;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.LogUtil;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.support.utils.WVJBWebViewClient;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.book.activities.LoginToReportActivity;
import cn.ixbetec.party.ui.events.CollectionEvent;
import cn.ixbetec.party.ui.events.ReadMessageEvent;
import cn.ixbetec.party.ui.views.MyScrollWebView;
import cn.ixbetec.party.ui.views.OnWebScrollListener;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.party.ui.views.TFScrollView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * JavaScript is switched on for the WebView in onCreate, so the matching lint warning is
 * suppressed for the whole activity.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Its measured height is copied onto the WebView after the first layout in setupListeners.
     */
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @BindView(R.id.file_icon)
    ImageView fileIcon;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.file_container)
    RelativeLayout fileContainer;
    /**
     * Shown instead of the page when the fetched article has neither HTML nor a title.
     */
    @BindView(R.id.fl_bg_empty)
    protected LinearLayout llEmpty;
    @BindView(R.id.root)
    LinearLayout llRoot;
    @BindView(R.id.webView)
    protected MyScrollWebView webView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.ll_foot_bar)
    LinearLayout llFooter;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    /**
     * Read-aloud progress from 0 to 100, combined across all chunks by speakListener.
     */
    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.tv_share)
    TextView tvShare;
    /**
     * Its selected state mirrors content_collection == 1 and is kept in step by
     * fetchContentDetail2 and toggleCollection.
     */
    @BindView(R.id.tv_collection)
    TextView tvCollection;

    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    /**
     * Visible only when the current user is an admin and the content is a notice.
     */
    @BindView(R.id.tv_report)
    TextView tvReport;

    protected ActionBar actionBar;
    private String webUrl;
    private String webTitle;
    /**
     * Taken from the intent, defaulting to true when the extra is absent.
     */
    protected boolean showShare = true;

    /**
     * -1 when the intent carries no "reqCode" extra; onBackPressed only sets RESULT_OK when a
     * value was given.
     */
    private int requestCode;
    private SpeechSynthesizer speechSynthesizer;
    private ContentObj content;
    private WVJBWebViewClient bridgeClient;
    /**
     * pendingText is the text still to be cut into speech chunks and is refilled from plainText
     * after each playback; plainText is the article HTML with tags stripped; attachmentPath and
     * attachmentName are set by showAttachment and read when the attachment row is tapped.
     */
    private String pendingText = "", plainText, attachmentPath, attachmentName;
    private List<String> speechChunks = new ArrayList<>();
    /**
     * speechProgressBase is the percentage already covered by earlier chunks; speechChunkIndex is
     * the chunk now playing and is reset to 0 when playback ends or is closed.
     */
    private int speechProgressBase = 0, speechChunkIndex = 0;

    /**
     * Passes an empty URL so onCreate takes the article route and fetches the content by id.
     */
    public static void startWithContent(Context context, ContentObj obj) {
        WebViewActivity.launch(context, "", obj.getContent_title(), true, obj);
    }

    /**
     * No ContentObj is passed, so onCreate hides the footer and menu and just loads the URL.
     */
    public static void startWithUrl(Context context, String url, String title) {
        WebViewActivity.launch(context, url, title, false, null);
    }

    /**
     * The extra keys here must match the ones read in onCreate; the ContentObj is read back with
     * getSerializableExtra, so it travels as a Serializable.
     */
    public static void launch(Context mContext, String webUrl, String webTitle, boolean showShare, ContentObj contentObj) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("webview_url", webUrl);
        intent.putExtra("webview_title", webTitle);
        intent.putExtra("webview_content", contentObj);
        intent.putExtra("isShowShare", showShare);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar = getSupportActionBar();

        // Reads the launch arguments; the content extra decides below whether the article footer,
        // menu and read timer are used at all.
        webUrl = getIntent().getStringExtra("webview_url");
        webTitle = getIntent().getStringExtra("webview_title");
        requestCode = getIntent().getIntExtra("reqCode", -1);
        showShare = getIntent().getBooleanExtra("isShowShare", true);
        content = (ContentObj) getIntent().getSerializableExtra("webview_content");
        if (content == null) {
            llMenu.setVisibility(View.GONE);
            actionBar.setTitle(webTitle);
            llFooter.setVisibility(View.GONE);
        } else {
            llFooter.setVisibility(View.VISIBLE);
            llMenu.setVisibility(View.VISIBLE);
            // Starts the read timer once the server detail returns; it runs only when a ContentObj
            // was passed.
            fetchContent();

            if (FastData.getUserObj().getIs_admin() == 1 && content.isNotice()) {// 此内容是通知并且是管理员的情况下显示举报
                tvReport.setVisibility(View.VISIBLE);
            } else {
                tvReport.setVisibility(View.GONE);
            }
        }

        // The settings below must be in place before the first load, which happens at the end of
        // onCreate.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        bridgeClient = new WVJBWebViewClient(webView);
        bridgeClient.enableLogging();
        // The alert override defers to the default behavior, so page alerts are handled as
        // WebChromeClient does by default.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // With no URL, the article is loaded only when a content extra exists; with a URL,
        // read-aloud is hidden because there is no plain text to speak.
        if (TextUtils.isEmpty(webUrl)) {
            if (getIntent().hasExtra("webview_content"))
                fetchContentDetail2();
        } else {
            tvPlay.setVisibility(View.GONE);
            webView.loadUrl(webUrl);
        }
        // Rebuilds the options menu now that the mode is known.
        invalidateOptionsMenu();
        // Runs after content is set so the bookmark button can show the current state.
        setupListeners();
    }


    /**
     * The response replaces content only in article mode and only when it carries data;
     * readSeconds is seeded from the server's read_time, so the counter continues from the stored
     * total. On error the failure is logged and the timer is not started.
     */
    private void fetchContent() {
        apiService.queryContentDetail(content.getContent_id(), content.getContent_category())
                .compose(SchedulersCompat.applyIoSchedulers()).subscribe(response -> {
            if (TextUtils.isEmpty(webUrl) && response.getData() != null) {
                content = response.getData();
            }
            readSeconds = content.getRead_time();
            startTimer();
        }, throwable -> {
            LogUtil.showError(throwable);
        });
    }

    /**
     * Each tick adds one second and redraws the label; at every multiple of 60 (60, 120, …)
     * progress is reported. idleSeconds climbs in parallel, and on reaching 180 the timer reports
     * once and stops itself, staying stopped until resetIdleTimer restarts it.
     */
    private void startTimer() {
        timer.setVisibility(View.VISIBLE);
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                readSeconds++;
                chronometer.setText(formatReadTime(readSeconds));
                if (readSeconds > 0 && readSeconds % 60 == 0) { // 每分钟记录一次阅读进度
                    reportReadProgress();
                }

                // 如果超过三分钟没有发生操作
                idleSeconds++;
                if (idleSeconds >= 180 && content != null) {
                    reportReadProgress();
                    timer.stop();
                }

            }
        });
        timer.start();
    }

    /**
     * 设置监听
     */
    private void setupListeners() {

        // All footer buttons and the attachment row are routed to the single onClick switch.
        tvShare.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        tvPlay.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        fileContainer.setOnClickListener(this);

        if (null != content) {
            tvCollection.setSelected(content.getContent_collection() == 1);
        }

        // Scrolling down (newY > oldY) slides rlMenu down by its measured height; any other change
        // slides it back to 0. menuVisible makes each direction animate once instead of on every
        // scroll event.
        webView.setScrollChangeListener(new OnWebScrollListener() {
            @Override
            public void onScrollChanged(WebView webView, int newX, int newY, int oldX, int oldY) {
                if (newY - oldY > 0) {
                    if (menuVisible) {
                        menuVisible = false;
                        playMenuAnimation(ObjectAnimator.ofFloat(rlMenu, "translationY", 0, rlMenu.getMeasuredHeight()));
                    }
                } else {
                    if (!menuVisible) {
                        menuVisible = true;
                        playMenuAnimation(ObjectAnimator.ofFloat(rlMenu, "translationY", rlMenu.getMeasuredHeight(), 0));
                    }
                }
            }
        });
        // Any finger-down counts as activity for the idle count; returning false lets the WebView
        // still handle the touch.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    resetIdleTimer();
                }
                return false;
            }
        });

        // Tells the outer scroll view whether the page is scrolled to its bottom, so it can decide
        // who takes further scrolling.
        webView.setOnOverScrollListener(new MyScrollWebView.OnOverScrollListener() {
            @Override
            public void onOverScroll(MyScrollWebView view, boolean isOnBottom) {
                tfScrollView.setIsWebViewOnBottom(isOnBottom);
            }
        });

        // Posted so it runs after layout, when flContainer has a real height; the null check
        // covers an activity already destroyed, since onDestroy sets webView to null.
        webView.post(() -> {
            if (null != webView) {
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                params.height = flContainer.getHeight();
                webView.setLayoutParams(params);
            }
        });

        // On each outer scroll, tells the scroll view whether the attachment row is currently on
        // screen.
        tfScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                tfScrollView.setIsOthersLayoutShow(isViewVisible(fileContainer));
            }
        });
    }

    /**
     * True only when the view is VISIBLE and getGlobalVisibleRect reports that some part of it
     * lies inside the window.
     */
    boolean isViewVisible(View view) {
        if (null != view && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            return view.getGlobalVisibleRect(rect);
        }
        return false;
    }

    private long readSeconds = 0, idleSeconds = 0;

    /**
     * If 180 idle seconds were reached, the tick had already reported and stopped the timer, so a
     * new read record is opened and the timer restarted; otherwise the idle count is only set back
     * to 0.
     */
    private void resetIdleTimer() {
        if (idleSeconds >= 180) {
            idleSeconds = 0;
            if (content != null) {
                startReading();
                timer.start();
            }
        } else {
            idleSeconds = 0;
        }
    }


    @BindView(R.id.timer)
    Chronometer timer;

    /**
     * Splits seconds into hours, minutes and seconds, e.g. 3725 gives minute 62, second 5, then
     * hour 1, minute 2, producing the read-time prefix followed by 1 hour 2 minutes 5 seconds.
     * Exactly 60 seconds stays as 60 seconds because the split needs more than 60.
     */
    private String formatReadTime(long seconds) {
        long hour = 0, minute = 0;
        if (seconds > 60) {
            minute = seconds / 60;
            seconds = seconds % 60;

            if (minute > 60) {
                hour = minute / 60;
                minute = minute % 60;
            }
        }

        String result = seconds >= 0 ? seconds + "秒" : "";
        result = minute > 0 ? minute + "分" + result : result;
        result = hour > 0 ? hour + "时" + result : result;

        return "已读" + result;
    }

    /**
     * Uses the id and category of the ContentObj passed in the intent; the progress dialog is
     * dismissed on both success and error through doOnTerminate.
     */
    private void fetchContentDetail2() {
        showProgress();
        addSubscription(new ContentModel().fetchContentDetail(content.getContent_id(), content.getContent_category())
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnTerminate(() -> dismissProgress())
                .subscribe(response -> {
                    if (response.success()) {
                        content.setContent_collection(response.getData().getContent_collection());
                        tvCollection.setSelected(response.getData().collection());
                        // An article with no HTML and no title shows the empty view; otherwise the
                        // HTML is stripped to plain text for read-aloud, loaded as data with no
                        // base URL, and kept in contentHtml for sharing.
                        if (TextUtils.isEmpty(response.getData().getContent_html()) && TextUtils.isEmpty(response.getData().getContent_title())) {
                            llEmpty.setVisibility(View.VISIBLE);
                            llFooter.setVisibility(View.GONE);
                        } else {
                            plainText = Utils.html2Text(response.getData().getContent_html());
                            pendingText = plainText;
                            webView.loadDataWithBaseURL(null, ContentModel.getContentDetail(this, response.getData()), "text/html", "UTF-8", null);
                            contentHtml = ContentModel.getContentDetail(this, response.getData());
                            llEmpty.setVisibility(View.GONE);
                            llFooter.setVisibility(View.VISIBLE);
                        }

                        // The attachment row appears only when both the path and the file name are
                        // non-empty.
                        if (!TextUtils.isEmpty(response.getData().getAttachments()) && (!TextUtils.isEmpty(response.getData().getFile_name()))) {
                            showAttachment(response.getData().getAttachments(), response.getData().getFile_name());
                        }

                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                    Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
                    showToast("加载失败");
                }));
    }

    /**
     * The icon is chosen by the path's ending only, with case-sensitive checks and no dot
     * required, so e.g. "a.PDF" gets the generic icon.
     */
    private void showAttachment(String path, String name) {
        fileContainer.setVisibility(View.VISIBLE);
        attachmentPath = path;
        attachmentName = name;

        fileName.setText(name);
        if (path.endsWith("ppt") || path.endsWith("pptx")) {
            fileIcon.setImageResource(R.drawable.ic_document_file_ppt);
        } else if (path.endsWith("xls") || path.endsWith("xlsx")) {
            fileIcon.setImageResource(R.drawable.ic_document_file_xls);
        } else if (path.endsWith("doc") || path.endsWith("docx")) {
            fileIcon.setImageResource(R.drawable.ic_document_file_word);
        } else if (path.endsWith("txt")) {
            fileIcon.setImageResource(R.drawable.ic_document_file_txt);
        } else if (path.endsWith("pdf")) {
            fileIcon.setImageResource(R.drawable.ic_document_file_pdf);
        } else if (path.endsWith("jpg") || path.endsWith("png")) {
            fileIcon.setImageResource(R.drawable.ic_document_file_png);
        } else {
            fileIcon.setImageResource(R.drawable.ic_document_file_other);
        }
    }

    /**
     * Home acts like the back key; the time_detail_oper item toggles the bookmark.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.time_detail_oper) {
            toggleCollection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Steps back through the page history first; only when there is none does it finish, returning
     * RESULT_OK when a request code was supplied.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (requestCode != -1) {
                setResult(BaseAppCompatActivity.RESULT_OK);
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers resumes JavaScript timers for all WebViews in the process.
        webView.resumeTimers();
        if (content != null)
            startReading();
    }

    /**
     * Each call opens a new read record on the server; the returned id is kept in readRecordId for
     * later reports, and errors are ignored.
     */
    private void startReading() {
        addSubscription(apiService.startRead(content.getContent_id())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Action1<StartReadResponse>() {
                    @Override
                    public void call(StartReadResponse response) {
                        if (response.success()) {
                            readRecordId = response.getData();
                        } else {
                            showToast(response.getInfo());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // When 180 idle seconds were reached, the timer tick has already reported, so nothing more
        // is sent here.
        if (idleSeconds < 180 && content != null) // Mark：如果超过三分钟没有发生操作就不算
            reportReadProgress();
    }

    /**
     * Stays 0 until startRead first succeeds.
     */
    private int readRecordId = 0;

    /**
     * Sends the content id with the current read record id; both the result and errors are
     * ignored.
     */
    private void reportReadProgress() {
        addSubscription(apiService.reportRead(content.getContent_id(), readRecordId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Action1<StartReadResponse>() {
                    @Override
                    public void call(StartReadResponse response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
        }
        // The WebView is detached from llRoot before destroy, and nulled so the posted layout
        // runnable skips it.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            llRoot.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * A new synthesizer is created for every playback start, with fixed voice, speed and volume
     * parameters.
     */
    private void startSpeaking() {

        showToast("正在加载音频，请稍候…");
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(this, null);
        speechSynthesizer.setParameter("voice_name", "xiaoyan");
        speechSynthesizer.setParameter("speed", "50");
        speechSynthesizer.setParameter("volume", "80");

        // Cuts the text from the front, e.g. 3000 characters become chunks of 1365, 1365 and 270;
        // text of exactly 1365 stays one chunk, and empty text yields a single empty chunk, which
        // takes the empty-content branch below.
        while (pendingText.length() > 1365) { // 分段加载，每段允许最多1365个字
            speechChunks.add(pendingText.substring(0, 1365));
            pendingText = pendingText.substring(1365);
        }
        speechChunks.add(pendingText); // 剩下的收尾

        if (speechChunks.size() > 0 && !TextUtils.isEmpty(speechChunks.get(speechChunkIndex))) {
            speechSynthesizer.startSpeaking(speechChunks.get(speechChunkIndex), speakListener);
        } else {
            showToast("内容为空");
            speechSynthesizer = null;
            tvPlay.setSelected(false);
            speechChunks.clear();
        }
    }

    /**
     * One listener serves every chunk; it updates the footer, combines per-chunk progress into one
     * bar and chains to the next chunk when one completes.
     */
    private SynthesizerListener speakListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            tvPlay.setSelected(true);
            progress.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.VISIBLE);
            // Share of the whole text already played, e.g. chunk index 1 of 3 gives 100 / 3 = 33.
            speechProgressBase = (speechChunkIndex * 100 / speechChunks.size());
        }

        @Override
        public void onSpeakPaused() {
            tvPlay.setSelected(false);
        }

        @Override
        public void onSpeakResumed() {
            tvPlay.setSelected(true);
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // Both operands are ints, so the division truncates, e.g. percent 50 over 3 chunks
            // adds 16, giving 33 + 16 = 49.
            double d = speechProgressBase + percent / speechChunks.size();
            progress.setProgress((int) d);
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Starts the next chunk while any remain; after the last, it clears all speech state
            // as the close button does, so the next play rebuilds chunks from plainText.
            if (speechChunkIndex < speechChunks.size() - 1) {
                speechSynthesizer.startSpeaking(speechChunks.get(++speechChunkIndex), speakListener);
            } else {
                speechSynthesizer = null;
                tvPlay.setSelected(false);
                progress.setProgress(0);
                progress.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                speechChunkIndex = 0;
                pendingText = plainText;
                speechChunks.clear();
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    /**
     * Replaced on every menu slide by playMenuAnimation.
     */
    AnimatorSet menuAnimator = new AnimatorSet();

    /**
     * Each swipe plays its animator in a new set, so earlier animators do not run again.
     */
    private void playMenuAnimation(ObjectAnimator animator) {
        // Cancelling first stops a slide still running so two animations never move rlMenu at
        // once.
        menuAnimator.cancel();
        menuAnimator = new AnimatorSet();
        menuAnimator.setInterpolator(new DecelerateInterpolator());
        menuAnimator.setDuration(400);
        menuAnimator.playTogether(animator);
        menuAnimator.start();
    }

    @BindView(R.id.scrollView)
    TFScrollView tfScrollView;
    @BindView(R.id.rl_menu)
    public RelativeLayout rlMenu;
    /**
     * Starts true because the menu begins on screen at translation 0.
     */
    private boolean menuVisible = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_container:
                if (!TextUtils.isEmpty(attachmentPath) && !TextUtils.isEmpty(attachmentName)) {
                    PreviewFileActivity.launch(this, attachmentName, attachmentPath);
                }
                break;

            // A selected play button means playing: tapping pauses; otherwise it resumes the
            // existing synthesizer or starts a new one when none exists.
            case R.id.tv_play:
                resetIdleTimer();
                if (tvPlay.isSelected()) { // toggle pause players
                    tvPlay.setSelected(false);
                    if (speechSynthesizer != null) {
                        speechSynthesizer.pauseSpeaking();
                    }
                } else { // toggle continue play
                    tvPlay.setSelected(true);
                    if (speechSynthesizer == null) {
                        startSpeaking();
                    } else {
                        speechSynthesizer.resumeSpeaking();
                    }
                }
                break;
            // In article mode the HTML is uploaded and its remote path shared; in URL mode the URL
            // itself is shared.
            case R.id.tv_share:
                resetIdleTimer();
                if (TextUtils.isEmpty(webUrl)) { // 上传html文件并分享
                    uploadAndShare();
                } else {
                    showShareDialog(webUrl);
                }
                break;
            // Same reset as after the last chunk completes in speakListener.
            case R.id.tv_close:
                resetIdleTimer();
                speechSynthesizer.stopSpeaking();
                speechSynthesizer = null;
                tvPlay.setSelected(false);
                progress.setProgress(0);
                progress.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                speechChunkIndex = 0;
                pendingText = plainText;
                speechChunks.clear();
                break;
            case R.id.tv_collection:
                resetIdleTimer();
                toggleCollection();
                break;
            // Unlike the other buttons, this does not reset the idle count.
            case R.id.tv_report:
                LoginToReportActivity.launch(this);
                break;
            default:
                break;
        }
    }

    /**
     * Filled by fetchContentDetail2 and stays null until an article has loaded.
     */
    String contentHtml = null;

    /**
     * The remote path depends only on the content id, so the same article always maps to the same
     * object. The existence check runs in map on the io scheduler; the HTML is uploaded only when
     * the object is missing, and the share dialog opens after upload or at once when it already
     * exists.
     */
    private void uploadAndShare() {
        final String path = "html/" + content.getContent_id() + ".html";
        Observable.just(contentHtml).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String html) {
                return OssClient.getInstance(WebViewActivity.this).isFileExists(path); // 先查询远程文件是否已存在？
            }
        }).compose(SchedulersCompat.applyIoSchedulers()).subscribe(exists -> {
            if (!exists) { // 远程文件不存在就新建文件，存在就用它
                OssClient.getInstance(WebViewActivity.this).upload(path, contentHtml.getBytes(), new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    }
                }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        WebViewActivity.this.showShareDialog(path);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        WebViewActivity.this.showToast("图片上传失败");
                        dismissProgress();
                    }
                });
            } else {
                showShareDialog(path);
            }
        }, throwable -> {
            Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
            showToast("图片上传失败");
        });
    }

    /**
     * In article mode the relative path is prefixed with a fixed image host; in URL mode the URL
     * is shared unchanged. A null title becomes the text "null" through string concatenation.
     */
    private void showShareDialog(String path) {
        String fullPath = TextUtils.isEmpty(webUrl) ? ("http://img1.example/" + path) : path;
        new ShareDialog(this).showShare(getString(R.string.app_name), "" + webTitle,
                ImageCacheUtils.saveResourceToCache(this, R.mipmap.ic_launcher), fullPath);
    }

    /**
     * Picks cancel or add from the current flag; on success the flag is flipped locally, the
     * button updated and two events posted so other screens can refresh, and the toast reflects
     * the new state.
     */
    private void toggleCollection() {
        Observable<BaseResponse> temp;
        if (content.getContent_collection() == 1) {
            showProgress("取消收藏");
            temp = apiService.cancelCollection(content.getContent_id() + "");
        } else {
            showProgress("收藏");
            temp = apiService.addCollection(content.getContent_id() + "");
        }
        addSubscription(temp
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    dismissProgress();
                    if (response.success()) {
                        content.setContent_collection(content.collection() ? 0 : 1);
                        tvCollection.setSelected(content.collection());
                        EventBus.getDefault().post(new ReadMessageEvent());
                        EventBus.getDefault().post(new CollectionEvent());
                        if (content.getContent_collection() == 1) {
                            showToast("收藏成功");
                        } else {
                            showToast("取消收藏");
                        }
                    } else {
                        showToast(response.getInfo());
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast(throwable.getLocalizedMessage());
                    Log.e(TAG, String.valueOf(throwable.getLocalizedMessage()));
                }));
    }
}
