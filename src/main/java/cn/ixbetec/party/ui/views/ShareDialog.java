/*
 * Bottom-anchored, full-width dialog offering fixed share targets plus optional caller-supplied
 * logo buttons. setupShare stores the title, text, images and link, fills the custom row, then
 * shows the dialog. Tapping a target dismisses the dialog and builds a OnekeyShare request from
 * those stored fields, adding tracking parameters through buildShareUrl. The WeChat-family and
 * QQ-family targets each share one helper and differ only by the Platform passed, while cancel and
 * delete just dismiss.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.CustomerLogo;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.ixbetec.cache.ImageCacheUtils;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.FastData;

/**
 * <p>
 * 分享
 */
public class ShareDialog extends ThemedDialog {

    /**
     * These are set by setupShare and read when a target is tapped; shareImage may later be
     * replaced by a cached launcher icon path.
     */
    private String shareText, shareTitle, shareImage, coverImage, shareUrl;
    private CustomerLogo[] logos;

    private TableLayout shareTable;
    private View sinaView;
    private View wechatView;
    private View wechatMomentsView;
    private View wechatFavoriteView;
    private View qqView;
    private View qzoneView;
    private View dividerView;
    private TableRow customRow;
    private View cancelView;
    private View deleteView;
    private View divideView;
    /**
     * Kept to inflate logo items and to pass to OnekeyShare.show.
     */
    private Context context;

    /**
     * Views are inflated and wired here, so setupShare can be called right after construction.
     */
    public ShareDialog(Context context) {
        super(context, R.style.TFDialogStyle);
        this.context = context;
        initViews();
    }

    /**
     * The same image serves as share image and cover; the URL is logged after show() has been
     * called.
     */
    public void showShare(String title, String text, final String share_image,
                          String url, CustomerLogo... logos) {
        setupShare(title, text, share_image, share_image, url, logos);
        Log.v("ShareDialog", "share_url ========== " + url);
    }

    /**
     * Passes no logos, so the empty varargs array hides the divider and the custom row.
     */
    public void share(String title, String text, String share_image, String url) { showShare(title, text, share_image, url); }

    public void setupShare(String title, String text, String picUrl_share, String picUrl_cover,
                           String url, CustomerLogo... logos) {
        this.shareTitle = title;
        this.shareText = text;
        shareImage = picUrl_share;
        // An empty cover falls back to the share image: cover null and share "a.jpg" gives
        // coverImage "a.jpg". Weibo uses the cover, and the other targets use shareImage.
        coverImage = TextUtils.isEmpty(picUrl_cover) ? picUrl_share : picUrl_cover;
        this.shareUrl = url;
        this.logos = logos;

        if (logos != null && logos.length > 0) {
            dividerView.setVisibility(View.VISIBLE);
            customRow.setVisibility(View.VISIBLE);
            // Null entries in the array are skipped instead of failing.
            for (CustomerLogo logo : logos) {
                if (logo != null) {
                    customRow.addView(createLogoView(logo));
                }
            }
        } else {
            dividerView.setVisibility(View.GONE);
            customRow.setVisibility(View.GONE);
        }

        show();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        setContentView(v);
        shareTable = ButterKnife.findById(v, R.id.share_table);
        // Stretching every column spreads the share icons evenly across each row.
        shareTable.setStretchAllColumns(true);
        sinaView = ButterKnife.findById(v, R.id.share_to_sina);
        wechatView = ButterKnife.findById(v, R.id.share_to_wx);
        wechatMomentsView = ButterKnife.findById(v, R.id.share_to_wxcircle);
        wechatFavoriteView = ButterKnife.findById(v, R.id.share_to_wxcollection);
        qqView = ButterKnife.findById(v, R.id.share_to_qq);
        qzoneView = ButterKnife.findById(v, R.id.share_to_qzone);
        dividerView = ButterKnife.findById(v, R.id.share_divider);
        customRow = ButterKnife.findById(v, R.id.share_cus_row);
        cancelView = ButterKnife.findById(v, R.id.share_cancle);
        deleteView = ButterKnife.findById(v, R.id.share_delete);
        divideView = ButterKnife.findById(v, R.id.divide);

        setClickListeners();

        Window window = getWindow();

        // Setting the window width to the display width makes the sheet span the screen, and the
        // gravity and animation below make it rise from the bottom.
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
    }

    private void setClickListeners() {
        // Each target dismisses first, then builds its request from the fields stored by
        // setupShare.
        sinaView.setOnClickListener(v -> {
            dismiss();
            shareToWeibo();
        });

        wechatView.setOnClickListener(v -> {
            dismiss();
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            shareToWechat(platform);
        });

        wechatMomentsView.setOnClickListener(v -> {
            dismiss();
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            shareToWechat(platform);
        });

        wechatFavoriteView.setOnClickListener(v -> {
            dismiss();
            Platform platform = ShareSDK.getPlatform(WechatFavorite.NAME);
            shareToWechat(platform);
        });

        qqView.setOnClickListener(v -> {
            dismiss();
            Platform platform = ShareSDK.getPlatform(QQ.NAME);
            shareToQq(platform);
        });

        qzoneView.setOnClickListener(v -> {
            dismiss();
            Platform platform = ShareSDK.getPlatform(QZone.NAME);
            shareToQq(platform);
        });

        cancelView.setOnClickListener(v -> dismiss());

        deleteView.setOnClickListener(v -> dismiss());
    }

    private View createLogoView(CustomerLogo logo) {
        View v = LayoutInflater.from(context).inflate(R.layout.share_customer_item, null);
        ImageView icon = ButterKnife.findById(v, R.id.share_item_img);
        TextView title = ButterKnife.findById(v, R.id.share_item_title);
        title.setText(logo.label);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the item fills its cell's width, wraps
        // its height and is centred.
        TableRow.LayoutParams lp = new TableRow.LayoutParams(-1, -2);
        lp.gravity = Gravity.CENTER;
        v.setLayoutParams(lp);
        // logo.listener must be non-null; it receives the item view after the dialog is dismissed.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                logo.listener.onClick(v);
            }
        });
        return v;
    }

    /**
     * The post text embeds the raw shareUrl, while the link field gets the tracked version. The
     * image is coverImage, used as a remote URL when it starts with "http" and as a local path
     * otherwise.
     */
    private void shareToWeibo() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setText(shareTitle + " 快点此预览本书>>" + shareUrl + "  (来自#示例书房#)");
        if (!TextUtils.isEmpty(shareUrl)) {
            oks.setUrl(buildShareUrl(shareUrl, "weibo"));
        }
        if (!TextUtils.isEmpty(coverImage)) {
            if (coverImage.startsWith("http")) {
                oks.setImageUrl(coverImage);
            } else {
                oks.setImagePath(coverImage);
            }
        }

        oks.setSilent(true);
        oks.setPlatform(SinaWeibo.NAME);
        oks.show(context);
    }

    private void shareToWechat(Platform platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setText(shareText);
        if (!TextUtils.isEmpty(shareUrl)) {
            oks.setUrl(buildShareUrl(shareUrl, "wechat"));
        }
        // With no share image, the launcher icon is saved to cache and its path is written back
        // into shareImage, so later shares reuse that path.
        if (TextUtils.isEmpty(shareImage)) {
            shareImage = ImageCacheUtils.saveResourceToCache(context, R.mipmap.ic_launcher);
        }
        // The cache helper may still return empty, in which case no image is set.
        if (!TextUtils.isEmpty(shareImage)) {
            if (shareImage.startsWith("http")) {
                oks.setImageUrl(shareImage);
            } else {
                oks.setImagePath(shareImage);
            }
        }

        oks.setSilent(true);
        oks.setPlatform(platform.getName());
        oks.show(context);
    }

    /**
     * Works like the WeChat path, except the tracked link goes into the title URL field instead of
     * the URL field.
     */
    private void shareToQq(Platform platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setText(shareText);

        if (!TextUtils.isEmpty(shareUrl)) {
            oks.setTitleUrl(buildShareUrl(shareUrl, "qq"));
        }
        if (TextUtils.isEmpty(shareImage)) {
            shareImage = ImageCacheUtils.saveResourceToCache(context, R.mipmap.ic_launcher);
        }
        if (!TextUtils.isEmpty(shareImage)) {
            if (shareImage.startsWith("http")) {
                oks.setImageUrl(shareImage);
            } else {
                oks.setImagePath(shareImage);
            }
        }

        oks.setSilent(true);
        oks.setPlatform(platform.getName());
        oks.show(context);
    }

    /**
     * 在分享链接后追加客户端、分享平台、用户和时间参数
     *
     * @param url
     * @param sharetype
     * @return
     */
    public String buildShareUrl(String url, String sharetype) {
        // The separator depends on whether a query already exists: "page" becomes
        // "page?tf_c=android&tf_t=qq&uid=…" and "page?x=1" becomes "page?x=1&tf_c=…". tf_time is
        // Unix seconds, and url must be non-null.
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        return url + "tf_c=android" + "&tf_t=" + sharetype + "&uid=" + FastData.getUserId() + "&tf_time=" + System.currentTimeMillis() / 1000L;
    }
}
