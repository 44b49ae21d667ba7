/*
 * Shows ShareDialog on a bare Robolectric activity and clicks the share targets. After each click
 * it reads the last entry that OnekeyShare.SHARED recorded, then checks the platform, the link
 * with its tf_c/tf_t tags and the image.
 */
package cn.ixbetec.party.ui.views;

import android.app.Activity;

import cn.ixbetec.party.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The share sheet hands the content to the chosen platform, the link tagged with the platform
 * (WeChat as a link, QQ as a title link).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void sharesToTheChosenPlatform() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.share("党建云", "学习党章", "http://img.example/cover.png", "http://host.example/book?id=7");
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.share_to_wx).performClick();
        assertFalse(dialog.isShowing());
        // The newest entry is the one this click recorded.
        HashMap<String, Object> wechat = OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1);
        assertEquals("Wechat", wechat.get("platform"));
        // The link already has "?id=7", so the tags are joined with "&"; only the start of the uid
        // value is checked.
        assertTrue(((String) wechat.get("url")).startsWith("http://host.example/book?id=7&tf_c=android&tf_t=wechat&uid="));
        assertEquals("http://img.example/cover.png", wechat.get("imageUrl"));

        // Reopens the same dialog instance with an empty image URL; the link has no query, so its
        // tags must start with "?".
        dialog.showShare("党建云", "学习党章", "", "http://host.example/a");
        dialog.findViewById(R.id.share_to_qq).performClick();
        HashMap<String, Object> qq = OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1);
        assertEquals("QQ", qq.get("platform"));
        assertTrue(((String) qq.get("titleUrl")).startsWith("http://host.example/a?tf_c=android&tf_t=qq"));
    }
}
