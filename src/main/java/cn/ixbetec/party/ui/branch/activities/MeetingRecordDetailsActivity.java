/*
 * Shows a meeting record page in a web view and tracks how long the user reads it. onCreate reads
 * the lesson and record ids and sets up the web view and the chronometer. loadRecord then fetches
 * the record, builds the page URL and calls fetchRecordTime, which starts the chronometer. After
 * that, the tick handler, the touch listener and the lifecycle callbacks share readTime,
 * secondsSinceSync and recordTime: fetchRecordTime opens a sync and clears the idle counter, and
 * reportReadTime sends recordTime back and may stop the clock. The footer can read the record's
 * text aloud, toggle collection and share the page.
 */
package cn.ixbetec.party.ui.branch.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixbetec.cache.ImageCacheUtils;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ThreeLessonsModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.body.MeetingRecordBody;
import cn.ixbetec.party.support.api.models.requests.MeetingRecordRequest;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.events.CollectionEvent;
import cn.ixbetec.party.ui.events.ReadMessageEvent;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.party.ui.views.TFStateView;
import cn.ixbetec.widget.stateview.StateInfo;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.socks.library.KLog;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class MeetingRecordDetailsActivity extends BaseAppCompatActivity {

    /**
     * Lesson id from the launch intent, 0 when absent; it is sent in the record request and
     * appended to the page URL.
     */
    private long lessonId;

    @BindView(R.id.toolbar)Toolbar mToolbar;
    @BindView(R.id.webView)WebView mWebView;
    @BindView(R.id.progress)ProgressBar mProgress;
    @BindView(R.id.tv_close) TextView mTvClose;
    @BindView(R.id.tv_share)TextView mTvShare;
    @BindView(R.id.tv_play)TextView mTvPlay;
    @BindView(R.id.tv_collection)TextView mTvCollection;
    @BindView(R.id.ll_foot_bar)LinearLayout mLlFootBar;
    @BindView(R.id.rl_root) RelativeLayout mflRoot;


    @BindView(R.id.rl_menu)RelativeLayout mRlMenu;
    @BindView(R.id.stateView) TFStateView mStateView;
    @BindView(R.id.timer)Chronometer mTimer;

    /**
     * True while the bottom menu sits at its resting position; the touch listener checks it so a
     * swipe only animates when the menu would actually move.
     */
    private boolean menuVisible = true;




    /**
     * Supplies getMeetingRecord; the read-time calls go through apiService instead.
     */
    ThreeLessonsModel lessonModel = new ThreeLessonsModel();
    private long recordId = 0;
    /**
     * Seconds shown on the chronometer; seeded from the server's read time in loadRecord and
     * incremented once per tick.
     */
    private long readTime = 0;
    /**
     * Seconds since the last touch or fetchRecordTime call; once it reaches 180 the reader counts
     * as idle.
     */
    private long secondsSinceSync = 0;
    /**
     * Value returned by startRecordRead or updateRecordReadTime, sent back unchanged in the next
     * update.
     */
    private int recordTime = 0;
    /**
     * Y of the last ACTION_DOWN and of the last ACTION_MOVE; their difference on ACTION_UP decides
     * the swipe direction.
     */
    float touchDownY = 0;
    float touchY = 0;
    /**
     * Null when no speech session exists; created in startSpeaking and cleared on completion,
     * close or destroy, so the play button uses it to choose between starting and resuming.
     */
    private SpeechSynthesizer speechSynthesizer;
    private String url;
    /**
     * Text read aloud; it stays empty until a record loads, so play shows a toast instead of
     * speaking.
     */
    private String content = "";
    private String title;

    /**
     * Both ids travel as long extras that onCreate reads back with a default of 0.
     */
    public static void start(Context context, long lessonId, long recordId) {
        Intent intent = new Intent(context, MeetingRecordDetailsActivity.class);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_record_details);
        ButterKnife.bind(this);
        lessonId = getIntent().getLongExtra("lessonId", 0);
        recordId = getIntent().getLongExtra("recordId", 0);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // The web view and timer must be set up before loadRecord, because its callback loads the
        // URL and starts the chronometer.
        setupWebView();
        setupTimer();
        loadRecord();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // 配置 WebView 设置
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(false);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }
        });
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Any touch counts as activity: after 180 idle seconds it reopens the sync and
                // restarts the chronometer, otherwise it just clears the idle counter.
                if (secondsSinceSync >= 180) {
                    fetchRecordTime(true);
                } else {
                    secondsSinceSync = 0;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Finger moved down more than 50 px, so the menu hides by sliding down its
                        // own height. Example: down at 300 and last move at 380 gives 80, so the
                        // menu hides; a last move at 340 gives 40 and nothing happens.
                        if (touchY - touchDownY > 0 && Math.abs(touchY - touchDownY) > 50) {
                            if (menuVisible) {
                                // 下移上滑
                                menuVisible = false;
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRlMenu, "translationY", 0f, mRlMenu.getMeasuredHeight());
                                // Each swipe plays its animator in a new set, so earlier
                                // animators do not run again.
                                playMenuAnimation(objectAnimator);
                            }
                        } else if (touchY - touchDownY < 0 && Math.abs(touchY - touchDownY) > 50) {
                            // 上移下滑
                            if (!menuVisible) {
                                menuVisible = true;
                                // Slides the menu from one height below back to its resting place.
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRlMenu, "translationY", mRlMenu.getMeasuredHeight(), 0f);
                                playMenuAnimation(objectAnimator);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchY = motionEvent.getY();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the web view, so it still scrolls and
                // handles taps.
                return false;
            }
        });
    }

    /**
     * Runs one menu slide over 400 ms, slowing toward the end.
     */
    private void playMenuAnimation(ObjectAnimator objectAnimator) {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(400);
        set.playTogether(objectAnimator);
        set.start();
    }

    private void setupTimer() {
        // The chronometer ticks about once a second while started, so both counters measure
        // seconds.
        mTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                readTime++;
                secondsSinceSync++;
                chronometer.setText(formatTime(readTime));
                // On every full minute of readTime, including time loaded from the server, this
                // sends an update and keeps the clock running; for example, going from 119 to 120
                // reports.
                if (readTime > 0 && readTime % 60 == 0) {
                    reportReadTime(false);
                }
                // After 180 seconds without a touch or sync, this reports and stops the clock once
                // the server confirms. secondsSinceSync stays at or above 180 until a touch or
                // fetchRecordTime resets it.
                if (secondsSinceSync >= 180) {
                    reportReadTime(true);
                }
            }
        });

    }

    /**
     * Builds the chronometer label from a count of seconds. It adds the read prefix and puts hour
     * and minute units only where they are nonzero, while seconds always appear. Limits are
     * strict: 60 prints as 60 seconds and 3600 as 60 minutes 0 seconds. 3725 gives minute 62 and
     * rest 5, then 1 hour 2 minutes 5 seconds.
     */
    private String formatTime(long time) {
        String result = "";

        long second = 0;
        long minute = 0;
        long hour = 0;


        long temp = 0;
        if (time > 60) {
            minute = time / 60;
            temp = time % 60;
            if (minute > 60) {
                hour = minute / 60;
                minute = minute % 60;
            }
        } else {
            temp = time;
        }

        if (temp >= 0) {
            second = temp;
            result = second + "秒";
        }
        if (minute > 0) {
            result = minute + "分" + result;
        }
        if (hour > 0) {
            result = hour + "时" + result;
        }
        return "已读" + result;
    }

    /**
     * Shows the state view while the request runs, then either hides it behind the loaded page or
     * turns it into an error screen whose retry calls this method again.
     */
    private void loadRecord() {
        mStateView.setVisibility(View.VISIBLE);
        mStateView.showEmpty();
        addSubscription(lessonModel
                .getMeetingRecord(new MeetingRecordBody(lessonId, FastData.getUserId() + "", recordId))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe((BaseResponse<MeetingRecordRequest> response) -> {
                        mStateView.showContent();
                    if (response.success()) {
                        MeetingRecordRequest data = response.getData();
                        // Continues the displayed count from the server's stored read time instead
                        // of from zero.
                        readTime = data.getReadtime();
                        title = data.getTitle();
                        // The page gets the lesson, user and record ids as query parameters; the
                        // share button sends this same URL.
                        url = data.getUrl()
                                + "?lesson_id="
                                + lessonId
                                + "&user_id="
                                + FastData.getUserId()
                                + "&record_id="
                                + recordId;
                        KLog.d("url-->" + url);
                        mWebView.loadUrl(url);
                        content = data.getContent();
                        // Any nonzero collection flag marks the button as collected, and
                        // toggleCollection later reads that state to choose between add and
                        // cancel.
                        mTvCollection.setSelected(data.getIsCollection() != 0);
                        // A visible timer also marks the record as loaded for onResume and
                        // onPause.
                        mTimer.setVisibility(View.VISIBLE);
                        mRlMenu.setVisibility(View.VISIBLE);
                        // Opens the read sync and starts the chronometer once the server answers.
                        fetchRecordTime(true);
                    } else {
                        mStateView.setVisibility(View.VISIBLE);
                        // Error state, titled with the server's message.
                        mStateView.setState(StateInfo.forCode(-1));
                        mStateView.setTitle(response.getInfo());
                        mStateView.setOnRetryListener(() -> loadRecord());
                        KLog.d(response.getInfo());
                    }
                }, (Throwable e) ->{
                    mStateView.setVisibility(View.VISIBLE);
                    mStateView.setOnRetryListener(() -> loadRecord());
                    mStateView.showError(e);
                    KLog.e(TAG, e.getLocalizedMessage());
                })
        );
    }

    /**
     * Clears the idle counter at once, then asks the server to start a read for this record. On
     * success it stores the reply in recordTime and, when start is true, starts the chronometer.
     * Failures only show a toast, so the clock stays as it was.
     */
    private void fetchRecordTime(boolean start) {
        secondsSinceSync = 0;
        addSubscription(apiService.startRecordRead(recordId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        recordTime = response.getData();
                        if (start) mTimer.start();
                    } else {
                        showToast(response.getInfo());
                    }
                }, e -> {
                    showToast(e.getMessage());
                }));
    }

    /**
     * Sends recordTime for this record and stores the server's reply as the new recordTime. When
     * stop is true, the chronometer halts only after a successful reply.
     */
    private void reportReadTime(boolean stop) {
        addSubscription(apiService.updateRecordReadTime(recordId, recordTime)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        recordTime = response.getData();
                        if (stop) mTimer.stop();
                    } else {
                        showToast(response.getInfo());
                    }
                }, e -> {
                    showToast(e.getMessage());
                }));
    }

    /**
     * Keeps the play button, progress bar and close button in step with the synthesizer. Each
     * callback that follows a user action dismisses the loading dialog and makes play clickable
     * again, since onViewClicked and startSpeaking disable it while waiting.
     */
    private SynthesizerListener speechListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            mTvPlay.setSelected(true);
            dismissProgress();
            mTvPlay.setClickable(true);
            mProgress.setVisibility(View.VISIBLE);
            mTvClose.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSpeakPaused() {
            dismissProgress();
            mTvPlay.setSelected(false);
            mTvPlay.setClickable(true);
        }

        @Override
        public void onSpeakResumed() {
            dismissProgress();
            mTvPlay.setSelected(true);
            mTvPlay.setClickable(true);
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
            dismissProgress();
            // The first argument drives the progress bar.
            mProgress.setProgress(i);
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            dismissProgress();
            // Cleared so the next play tap builds a new synthesizer through startSpeaking.
            speechSynthesizer = null;
            mTvPlay.setSelected(false);
            mTvPlay.setClickable(true);
            mProgress.setProgress(0);
            mProgress.setVisibility(View.GONE);
            mTvClose.setVisibility(View.GONE);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };


    /**
     * Play stays unclickable until onSpeakBegin fires; the synthesizer uses a fixed voice, speed
     * 50 and volume 80.
     */
    private void startSpeaking() {
        if (!TextUtils.isEmpty(content)) {
            showProgress("正在加载音频，请稍候…");
            mTvPlay.setClickable(false);
            speechSynthesizer = SpeechSynthesizer.createSynthesizer(this, null);
            speechSynthesizer.setParameter("voice_name", "xiaoyan");
            speechSynthesizer.setParameter("speed", "50");
            speechSynthesizer.setParameter("volume", "80");
            speechSynthesizer.startSpeaking(content, speechListener);
        } else {
            showToast("内容为空");
        }
    }

    /**
     * The button's selected state decides whether to cancel or add, and it is read again when the
     * reply arrives so it can be flipped. On success two events are posted so other screens can
     * refresh. The id sent is the record id with a fixed suffix.
     */
    private void toggleCollection() {
        Observable<BaseResponse> apiRequest;
        if (mTvCollection.isSelected()) {
            showProgress("取消收藏");
            apiRequest = apiService.cancelCollection(recordId + "-1");
        } else {
            showProgress("收藏");
            apiRequest = apiService.addCollection(recordId + "-1");
        }

        addSubscription(apiRequest
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    dismissProgress();
                    if (response.success()) {
                        if (mTvCollection.isSelected()) {
                            mTvCollection.setSelected(false);
                            showToast("取消收藏");
                        } else {
                            mTvCollection.setSelected(true);
                            showToast("收藏成功");
                        }
                        EventBus.getDefault().post(new ReadMessageEvent());
                        EventBus.getDefault().post(new CollectionEvent());
                    } else {
                        showToast(response.getInfo());
                    }
                }, e -> {
                    dismissProgress();
                    showToast(e.getMessage());
                    KLog.e(TAG, e.getMessage());
                }));

    }

    /**
     * Close ends speech and resets its controls. Play pauses when selected; otherwise it starts a
     * new session or resumes the existing one, and disables itself until the listener reports
     * back. Share sends the app name, the title, the launcher icon and the page URL.
     */
    @OnClick({R.id.tv_close, R.id.tv_share, R.id.tv_collection, R.id.tv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                if (speechSynthesizer != null) {
                    speechSynthesizer.stopSpeaking();
                    speechSynthesizer = null;
                }
                mTvPlay.setSelected(false);
                mProgress.setProgress(0);
                mProgress.setVisibility(View.GONE);
                mTvClose.setVisibility(View.GONE);
                break;
            case R.id.tv_collection:
                toggleCollection();
                break;
            case R.id.tv_play:
                if (mTvPlay.isSelected()) { // 暂停
                    if (speechSynthesizer != null) {
                        mTvPlay.setClickable(false);
                        showProgress("正在暂停，请稍候…");
                        speechSynthesizer.pauseSpeaking();
                    }
                } else {//开始
                    if (speechSynthesizer == null) {
                        startSpeaking();
                    } else {
                        mTvPlay.setClickable(false);
                        showProgress("正在加载音频，请稍候…");
                        speechSynthesizer.resumeSpeaking();
                    }
                }
                break;
            case R.id.tv_share:
                new ShareDialog(this).share(getString(R.string.app_name),
                        title + "",
                        ImageCacheUtils.saveResourceToCache(this, R.mipmap.ic_launcher),
                        url);
                break;
        }
    }

    /**
     * Steps back through pages opened inside the web view before leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
        // Runs only after a record has loaded, and reopens the sync and restarts the clock when
        // the screen returns.
        if (mTimer.getVisibility() == View.VISIBLE) {
            fetchRecordTime(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
        // Speech is paused, not stopped, so the synthesizer survives and the next play tap resumes
        // it.
        if (mTvPlay.isSelected() && !TextUtils.isEmpty(content)) {
            mTvPlay.setSelected(false);
            if (speechSynthesizer != null) {
                speechSynthesizer.pauseSpeaking();
            }
        }
        if (mTimer.getVisibility() == View.VISIBLE) {
            // Sends the current recordTime and stops the clock while the screen is hidden.
            reportReadTime(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
            speechSynthesizer = null;
        }
        // Detaches the web view from the root before destroying it, then nulls the field.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mflRoot.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

}
