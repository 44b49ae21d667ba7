// A small stand-in for Tencent X5's TbsReaderView (TBS SDK), written from its callers: shows a local file in Android's WebView; only the types a WebView can draw are offered.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    private static final List<String> SHOWN_TYPES =
            Arrays.asList("txt", "htm", "html", "jpg", "jpeg", "png", "gif", "bmp", "webp");

    private final android.webkit.WebView webView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        webView = new android.webkit.WebView(context);
        webView.getSettings().setAllowFileAccess(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether a file of this extension can be shown. */
    public boolean preOpen(String fileExt, boolean downloadPlugin) {
        // downloadPlugin is ignored here; X5's reader also opens office and PDF files through a
        // plugin.
        return fileExt != null && SHOWN_TYPES.contains(fileExt.toLowerCase(Locale.ROOT));
    }

    /** Shows the file named by "filePath". */
    public void openFile(Bundle args) {
        webView.loadUrl(Uri.fromFile(new File(args.getString("filePath"))).toString());
    }

    public void onStop() {
        webView.stopLoading();
        webView.destroy();
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
