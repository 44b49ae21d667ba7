/*
 * Shows either a remote page or one content item's HTML in a web view, with a footer bar for
 * sharing, favouriting and reading the text aloud. onCreateView reads the arguments that
 * newInstance stores. When the URL is empty, loadContentDetail fetches the item, loads its HTML
 * and keeps two copies: the full HTML for sharing and a plain-text version for speech. startSpeech
 * cuts that text into chunks, and speakListener plays them one after another, tracking chunkIndex,
 * progressBase and pendingText; completion and the close button reset these fields the same way.
 * Scrolling down slides the menu out of view and scrolling back brings it in, and menuVisible
 * stops the animation from repeating.
 */
package cn.ixbetec.party.ui.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.cache.ImageCacheUtils;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.ContentModel;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.oss.OssClient;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.events.ReadMessageEvent;
import cn.ixbetec.party.ui.fragments.base.BaseFragment;
import cn.ixbetec.party.ui.views.OnScrollChangedListener;
import cn.ixbetec.party.ui.views.ShareDialog;
import cn.ixbetec.party.ui.views.TFWebView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：web页fragment
 */
public class WebViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Page address from the arguments; when it is empty, the content item's HTML is shown instead.
     */
    private String webUrl;
    private String title;
    /**
     * Read from the "reqCode" argument and -1 when that key is absent; neither newInstance
     * overload puts that key.
     */
    private int requestCode;

    @BindView(R.id.root)
    LinearLayout llRoot;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webView)
    protected TFWebView webView;
    @BindView(R.id.fl_bg_empty)
    protected LinearLayout llEmpty;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.ll_foot_bar)
    LinearLayout llFooterBar;
    /**
     * When hidden, it is moved down by its own measured height through translationY.
     */
    @BindView(R.id.rl_menu)
    public RelativeLayout rlMenu;
    /**
     * These defaults are replaced by the argument values in onCreateView.
     */
    protected boolean showShare = true;
    protected boolean showFooter = false;

    /**
     * Item read from the arguments; loadContentDetail dereferences it, so it must be non-null
     * whenever webUrl is empty.
     */
    private ContentObj content;
    /**
     * Text not yet cut into chunks; startSpeech consumes it down to its last piece, and it is
     * restored from plainText whenever playback finishes or is closed.
     */
    private String pendingText = "";
    private List<String> textChunks = new ArrayList<>();
    /**
     * Percentage already covered by earlier chunks, recomputed at the start of each chunk.
     */
    private int progressBase = 0;
    private int chunkIndex = 0;
    /**
     * Replaced on every change of direction; the running set is cancelled first, so two slides
     * never fight over rlMenu.
     */
    AnimatorSet menuAnimator = new AnimatorSet();
    /**
     * Starts true because the menu is initially on screen.
     */
    private boolean menuVisible = true;
    /**
     * Null means there is no speech session, which is how the play button decides between starting
     * fresh and resuming.
     */
    private SpeechSynthesizer speechSynthesizer;
    private String plainText;
    /**
     * Full page HTML built from the detail response; it stays null until loadContentDetail
     * succeeds, and sharing uploads exactly this string.
     */
    String contentHtml = null;

    /**
     * Passes an empty URL and title and turns sharing off, so the page always comes from
     * loadContentDetail.
     */
    public static WebViewFragment newInstance(ContentObj content, boolean showFooter) {
        return newInstance("", "", false, content, showFooter);
    }

    /**
     * Stores every value under the keys that onCreateView reads back; content is put in as a
     * Serializable.
     */
    public static WebViewFragment newInstance(String webUrl, String title, boolean showShare, ContentObj content, boolean showFooter) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", webUrl);
        bundle.putString("webview_title", title);
        bundle.putSerializable("webview_content", content);
        bundle.putBoolean("isShowShare", showShare);
        bundle.putBoolean("isShowFooter", showFooter);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_webview, container, false);
        // Binding has to happen before any bound field is touched below.
        ButterKnife.bind(this, view);
        mToolbar.setVisibility(View.GONE);

        webUrl = getArguments().getString("webview_url");
        title = getArguments().getString("webview_title");
        requestCode = getArguments().getInt("reqCode", -1);
        // The defaults here apply only when a key is missing from the bundle.
        showShare = getArguments().getBoolean("isShowShare", true);
        showFooter = getArguments().getBoolean("isShowFooter", false);
        if (showFooter) {
            llFooterBar.setVisibility(View.VISIBLE);
        } else {
            llFooterBar.setVisibility(View.GONE);
        }
        content = (ContentObj) getArguments().getSerializable("webview_content");
        // Enable Javascript
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // Returning the default result lets the web view load followed links itself instead of
        // handing them elsewhere.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // Checks for webUrl string
        if (TextUtils.isEmpty(webUrl)) {
            // If empty, load the content detail instead
            loadContentDetail();
        } else
            // Else if not empty, load webUrl
            webView.loadUrl(webUrl);

        // Runs after content is read, because setupListeners copies its favourite state onto the
        // button.
        setupListeners();
        return view;
    }

    private void setupListeners() {
        tvShare.setOnClickListener(this);
        tvCollection.setOnClickListener(this);
        tvPlay.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        // Content is null when the fragment was opened with only a URL.
        if (content != null) {
            tvCollection.setSelected(content.collection());
        }
        webView.setScrollChangeListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(TFWebView webView, int l, int t, int oldl, int oldt) {
                // t is the new vertical offset, so a positive difference means moving further down
                // (t=300, oldt=280 hides the menu); a zero difference falls to the show branch.
                if (t - oldt > 0) {
                    if (menuVisible) {
                        menuVisible = false;
                        ObjectAnimator showAnimator1 = ObjectAnimator.ofFloat(rlMenu, "translationY", 0, rlMenu.getMeasuredHeight());
                        // Cancelling before replacing keeps a half-finished slide from continuing
                        // under the new one.
                        menuAnimator.cancel();
                        menuAnimator = new AnimatorSet();
                        menuAnimator.playTogether(showAnimator1);
                        menuAnimator.start();
                    }
                } else {
                    if (!menuVisible) {
                        menuVisible = true;
                        ObjectAnimator showAnimator1 = ObjectAnimator.ofFloat(rlMenu, "translationY", rlMenu.getMeasuredHeight(), 0);
                        menuAnimator.cancel();
                        menuAnimator = new AnimatorSet();
                        menuAnimator.playTogether(showAnimator1);
                        menuAnimator.start();
                    }
                }
            }
        });
    }

    /**
     * Requests the item by id and category through applyIoSchedulers, refreshes the favourite
     * state from the response, then renders the HTML or shows the empty placeholder.
     */
    private void loadContentDetail() {
        addSubscription(new ContentModel().fetchContentDetail(content.getContent_id(), content.getContent_category())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                            if (response.success()) {
                                content.setContent_collection(response.getData().getContent_collection());
                                tvCollection.setSelected(response.getData().collection());
                                // This check looks at the html and title held in the argument
                                // object, not the response; when both are blank, no text is
                                // prepared, so pendingText stays empty and speech later reports
                                // empty content.
                                if (TextUtils.isEmpty(content.getContent_html()) && TextUtils.isEmpty(content.getContent_title())) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    return;
                                }
                                // Tags are stripped for speech; pendingText is the working copy
                                // that chunking consumes, while plainText stays intact for resets.
                                plainText = Utils.html2Text(response.getData().getContent_html());
                                pendingText = plainText;
                                // The page is built twice from the same response: once to display
                                // with a null base URL, and once to keep for sharing.
                                webView.loadDataWithBaseURL(null, ContentModel.getContentDetail(getActivity(), response.getData()), "text/html", "UTF-8", null);
                                contentHtml = ContentModel.getContentDetail(getActivity(), response.getData());
                            } else {
                                showToast(response.getInfo());
                            }
                        }
                        , e -> {
                            // String.valueOf turns a null message into the text "null" rather than
                            // failing.
                            Log.e(simpleName, String.valueOf(e.getLocalizedMessage()));
                            showToast("加载失败");
                        }));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Speech is stopped first. The web view is then cleared, detached from llRoot before being
        // destroyed, and nulled so that a repeated call skips this block.
        if (speechSynthesizer != null)
            speechSynthesizer.stopSpeaking();
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            llRoot.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Drives chunk chaining and the play, progress and close controls while a session runs.
     */
    private SynthesizerListener speakListener = new SynthesizerListener() {
        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakBegin() {
            tvPlay.setSelected(true);
            progress.setVisibility(View.VISIBLE);
            tvClose.setVisibility(View.VISIBLE);
            // For example, chunk 1 of 3 gives 1*100/3 = 33.
            progressBase = chunkIndex * 100 / textChunks.size();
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
        public void onSpeakProgress(int i, int i1, int i2) {
            // i is the progress inside the current chunk, scaled by the chunk count with integer
            // division: with 3 chunks and i=60, this gives 33 + 60/3 = 53.
            double progreess = progressBase + i / textChunks.size();
            progress.setProgress((int) progreess);
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Runs whether or not an error is passed; if chunks remain, the next one is spoken
            // with this same listener, otherwise every speech field is reset exactly as the close
            // button does.
            if (chunkIndex < textChunks.size() - 1) {
                chunkIndex++;
                speechSynthesizer.startSpeaking(textChunks.get(chunkIndex), speakListener);
            } else {
                speechSynthesizer = null;
                tvPlay.setSelected(false);
                progress.setProgress(0);
                progress.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                chunkIndex = 0;
                pendingText = plainText;
                textChunks.clear();
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    /**
     * Creates a new synthesizer with fixed voice, speed and volume, splits pendingText into
     * textChunks and starts at chunkIndex, which is 0 after any reset.
     */
    private void startSpeech() {
        showToast("正在加载音频，请稍候…");
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(getContext(), null);
        speechSynthesizer.setParameter("voice_name", "xiaoyan");
        speechSynthesizer.setParameter("speed", "50");
        speechSynthesizer.setParameter("volume", "80");
        // Split the text into pieces the synthesizer can take at once
        int maxChunk = 1365;
        // Cuts off pieces of at most 1365 characters: 3000 characters become 1365, 1365 and then a
        // 270-character remainder added after the loop, while exactly 1365 stays as a single
        // piece.
        while (pendingText.length() > maxChunk) {
            textChunks.add(pendingText.substring(0, maxChunk));
            pendingText = pendingText.substring(maxChunk);
        }
        // The remainder is always added, so the list is never empty at this point, and empty text
        // produces one empty chunk.
        textChunks.add(pendingText);
        // An empty first chunk abandons the session and clears the list so the next press starts
        // over.
        if (textChunks.size() > 0 && !TextUtils.isEmpty(textChunks.get(chunkIndex)))
            speechSynthesizer.startSpeaking(textChunks.get(chunkIndex), speakListener);
        else {
            showToast("内容为空");
            speechSynthesizer = null;
            tvPlay.setSelected(false);
            textChunks.clear();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_collection:
                toggleCollection();
                break;
            case R.id.tv_share:
                // The object path is keyed by content id, so a second share of the same item finds
                // the earlier upload.
                String path = "html/" + content.getContent_id() + ".html";
                // The existence check runs inside map under applyIoSchedulers, and the upload
                // happens only when the object is missing.
                rx.Observable.just(contentHtml)
                        .map(s -> OssClient.getInstance(getActivity()).exists(path))
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(b -> {
                            if (!b) {
                                // The upload-progress callback is left empty; only success or
                                // failure matter here.
                                OssClient.getInstance(getActivity()).upload(path, contentHtml.getBytes(), (i, v, v1) -> {
                                }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                        new ShareDialog(getActivity()).showShare(getString(R.string.app_name), "" + content.getContent_title(), ImageCacheUtils.saveResourceToCache(getActivity(), R.mipmap.ic_launcher), "http://img1.cdn.example/" + path);
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                        showToast("图片上传失败");
                                        dismissProgress();
                                    }
                                });
                            } else {
                                new ShareDialog(getActivity()).showShare(getString(R.string.app_name), "" + content.getContent_title(), ImageCacheUtils.saveResourceToCache(getActivity(), R.mipmap.ic_launcher), "http://img1.cdn.example/" + path);
                            }


                        }, e -> {
                            Log.e(simpleName, String.valueOf(e.getLocalizedMessage()));
                            showToast("图片上传失败");
                        });
                break;
            case R.id.tv_play:
                // Selected means playing, so a press while selected pauses and stops here.
                if (tvPlay.isSelected()) {
                    tvPlay.setSelected(false);
                    if (speechSynthesizer != null)
                        speechSynthesizer.pauseSpeaking();
                    return;
                }
                tvPlay.setSelected(true);
                // Without a session, a new one is built; otherwise the paused session continues.
                if (speechSynthesizer == null)
                    startSpeech();
                else
                    speechSynthesizer.resumeSpeaking();
                break;
            case R.id.tv_close:
                // tvClose is made visible only in onSpeakBegin; the reset below mirrors the final
                // branch of onCompleted.
                speechSynthesizer.stopSpeaking();
                speechSynthesizer = null;
                tvPlay.setSelected(false);
                progress.setProgress(0);
                progress.setVisibility(View.GONE);
                tvClose.setVisibility(View.GONE);
                chunkIndex = 0;
                pendingText = plainText;
                textChunks.clear();
                break;
        }
    }

    private void toggleCollection() {
        // A stored value of 1 means favourited, so the item is removed; any other value adds it,
        // with the id sent as a string.
        addSubscription((content.getContent_collection() == 1 ? apiService.removeCollection("" + content.getContent_id()) : apiService.addCollection("" + content.getContent_id()))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        // The local flag flips between 1 and 0 only after the server reports
                        // success, so a failed call leaves the button unchanged.
                        content.setContent_collection(!content.collection() ? 1 : 0);
                        tvCollection.setSelected(content.collection());
                        // A ReadMessageEvent is posted on the default bus so other subscribers can
                        // refresh.
                        EventBus.getDefault().post(new ReadMessageEvent());
                    } else {
                        showToast(response.getInfo());
                    }
                }, e -> Log.e(simpleName, String.valueOf(e.getLocalizedMessage()))));
    }

}
