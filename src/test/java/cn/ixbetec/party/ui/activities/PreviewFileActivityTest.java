/*
 * Runs PreviewFileActivity over a download of a PDF from the signed-in server's address. Before
 * launch, the test prepares the download library's provider, the disk stats and the storage
 * permissions. It then launches with a file name and URL and waits for the bottom buttons to show,
 * after which the progress text must read as success. Finally it checks that "open in another app"
 * builds a VIEW intent on the app's file provider with the PDF MIME type, and that the preview
 * button for this type yields a toast.
 */
package cn.ixbetec.party.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.home.HomeStandIn;

import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An attachment is downloaded from the server, then opened in another app through the file provider;
 * a type the reader cannot show sends the user there too.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewFileActivityTest {

    @Test
    public void downloadsThenOpensInAnotherApp() throws Exception {
        String server = HomeStandIn.signIn("13800000002");
        // A device creates the library's provider (its context) at start; Robolectric only on demand.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "cn.ixbetec.party.com.liulishuo.okdownload");
        // Gives StatFs block counts for the external cache directory, so any free-space query on
        // that directory answers with these figures.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalCacheDir(), 1000, 1000, 1000);
        // Grants both storage permissions up front, so a permission check finds them already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreviewFileActivity preview = Robolectric.buildActivity(PreviewFileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreviewFileActivity.class)
                        .putExtra("fileName", "活动方案.pdf").putExtra("fileUrl", server + "/files/plan.pdf"))
                .setup().get();
        View buttons = preview.findViewById(R.id.ll_bottom_button);
        // Polls until the bottom buttons are visible; only after that does the progress text hold
        // the success message being checked.
        HomeStandIn.waitFor(() -> buttons.getVisibility() == View.VISIBLE);
        assertEquals("下载成功", ((TextView) preview.findViewById(R.id.tv_download_progress)).getText().toString());

        preview.findViewById(R.id.tv_use_other_open_doc).performClick();
        Intent open = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The data must be a content URI under the app's file-provider authority rather than a
        // file path.
        assertTrue(open.getData().toString().startsWith("content://cn.ixbetec.party.basic.fileProvider/"));

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        preview.findViewById(R.id.tv_preview_doc).performClick();
        // The toast can arrive after the click returns, so the test polls for it before comparing
        // its text.
        HomeStandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("不能预览该类型文件，请用其他应用打开", ShadowToast.getTextOfLatestToast());
    }
}
