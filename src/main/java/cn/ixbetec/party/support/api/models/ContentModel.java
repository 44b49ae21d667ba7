/*
 * Fetches content lists and details, routes a content item to the screen that shows it, and builds
 * the HTML page for an article. openContent picks the screen from the content type, and for type 5
 * from the content URL path. getContentDetail fills the ContentDetail.html asset template with the
 * item's text fields and one image tag per image. The two fetch methods only forward to the
 * apiService from BaseModel.
 */
package cn.ixbetec.party.support.api.models;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.ContentListDataObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.support.utils.DeviceUtil;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.ui.activities.ContentListActivity;
import cn.ixbetec.party.ui.activities.WebViewActivity;
import cn.ixbetec.party.ui.branch.activities.BranchContactsActivity;
import cn.ixbetec.party.ui.branch.activities.BranchEventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.ChosenBookActivity;
import cn.ixbetec.party.ui.branch.activities.EventDetailActivity;
import cn.ixbetec.party.ui.branch.activities.EventListActivity;
import cn.ixbetec.party.ui.branch.activities.EventTimeDetailActivity;
import cn.ixbetec.party.ui.branch.activities.MeetingRecordDetailsActivity;
import cn.ixbetec.party.ui.home.activities.PresenceShowActivity;
import cn.ixbetec.party.ui.home.activities.SpecialHomeActivity;
import cn.ixbetec.party.ui.mine.activities.StudyRankActivity;
import cn.ixbetec.party.ui.photo.ImgObj;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import rx.Observable;

public class ContentModel extends BaseModel {
    public Observable<BaseResponse<ContentListDataObj>> fetchContentList(long content_id, int pageIndex, int pageSize, int content_type) {
        return apiService.fetchContentList(content_id, pageIndex, pageSize, content_type);
    }

    public Observable<BaseResponse<ContentObj>> fetchContentDetail(long contentId, int contentType) {
        return apiService.queryContentDetail(contentId, contentType);
    }

    /**
     * Passes an empty sub-branch id, which only matters for type 7.
     */
    public static void openContent(Activity activity, ContentObj contentObj) {
        openContent(activity, contentObj, "");
    }

    public static void openContent(Activity activity, ContentObj contentObj, String sub_branch_id) {
        // Types with no case here, such as 6, 9 or anything above 10, open nothing and return
        // silently.
        switch (contentObj.getContent_type()) {
            case 1:
                ContentListActivity.startWithType(activity, contentObj, 1);
                break;
            case 2:
                String content_url = contentObj.getContent_url();
                WebViewActivity.launch(activity, content_url.length() < 5 ? "" : content_url, contentObj.getContent_title(), false, contentObj);
                break;
            case 3:
                // Events whose canAppendix is true get the event detail screen, and others are
                // rendered as HTML in the web view.
                if (contentObj.canAppendix())
                    EventDetailActivity.start(activity, contentObj);
                else WebViewActivity.startWithContent(activity, contentObj);
                break;
            case 4:
                EventTimeDetailActivity.start(activity, contentObj);
                break;
            case 5:
                // Type 5 routes by exact path match, and a URL matching none of the five paths
                // opens nothing. Because the constant comes first in each equals, a null URL also
                // takes that no-op path.
                if ("/activities".equals(contentObj.getContent_url())) {
                    EventListActivity.start(activity, contentObj);
                } else if ("/books".equals(contentObj.getContent_url())) {
                    ChosenBookActivity.start(activity, contentObj);
                } else if ("/showtime".equals(contentObj.getContent_url())) {
                    PresenceShowActivity.start(activity, contentObj);
                } else if ("/partybranch/members".equals(contentObj.getContent_url())) {
                    BranchContactsActivity.start(activity);
                } else if ("/rank".equals(contentObj.getContent_url())) {
                    // The rank screen is started with an empty string rather than any field of the
                    // content.
                    StudyRankActivity.start(activity, "");
                }
                break;
            case 7:
                BranchEventDetailActivity.start(activity, contentObj, sub_branch_id);
                break;
            case 8:
                SpecialHomeActivity.start(activity, contentObj);
                break;
            case 10: // 跳转三会一课详情页面
                MeetingRecordDetailsActivity.start(activity, contentObj.getLesson_id(), contentObj.getContent_id());
                break;
        }
    }

    /**
     * Returns the filled page, or an empty string when any step throws, for example when the asset
     * is missing.
     */
    public static String getContentDetail(Context context, ContentObj contentObj) {
        try {
            InputStreamReader isr = new InputStreamReader(context.getAssets().open("ContentDetail.html"));
            BufferedReader bufReader = new BufferedReader(isr);
            String line = "";
            String html = "";
            // readLine strips line terminators, so the template lines are joined with no separator
            // between them.
            while ((line = bufReader.readLine()) != null)
                html += line;
            StringBuffer imgUrl = new StringBuffer();
            for (ImgObj imgObj : contentObj.getContent_images()) {
                imgUrl.append("<img src=");
                imgUrl.append("\"");
                imgUrl.append(TextUtils.htmlEncode(String.valueOf(imgObj.getImage_url())));
                imgUrl.append("@");
                // The cast requires the context to be an Activity. Otherwise the
                // ClassCastException lands in the catch and the method returns an empty string.
                imgUrl.append((DeviceUtil.getScreenWidth((Activity) context)));
                imgUrl.append("w_1e_1l_2o.webp");
                imgUrl.append("\"");
                imgUrl.append("/>");
            }
            Log.e("imgUrl : ", imgUrl.toString());
            // Text fields are HTML-encoded before insertion, while content_html is inserted as-is
            // so that its markup renders.
            html = html.replace("$appName$", Utils.getAppName(context))
                    .replace("$title$", TextUtils.htmlEncode(contentObj.getContent_title()))
                    .replace("$subTitle$", TextUtils.htmlEncode(contentObj.getContent_subtitle()))
                    .replace("$author$", TextUtils.htmlEncode(contentObj.getContent_author()))
                    .replace("$time$", DateUtil.formatDate("yyyy年MM月dd日kk:mm", contentObj.getContent_time()))
                    .replace("$htmlContent$", contentObj.getContent_html())
                    .replace("$source$", TextUtils.htmlEncode(contentObj.getContent_source()));
            // With no images the whole banner div is removed, which only works if the template
            // contains that exact markup. Otherwise $images$ is replaced by the tags.
            if (TextUtils.isEmpty(imgUrl.toString())) {
                html = html.replace("<div class=\"banner\">$images$</div>", "");
            } else {
                html = html.replace("$images$", imgUrl.toString());
            }
            Log.e("html : ", html);
            return html;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
