/*
 * Lists messages, marks one or all of them as read, and renders a message as HTML.
 * getMessageDetail reuses the ContentDetail.html asset that ContentModel fills, but supplies only
 * the title, time and body.
 */
package cn.ixbetec.party.support.api.models;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixbetec.party.support.api.models.base.BaseModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.MessageListDataObj;
import cn.ixbetec.party.support.api.models.objs.MessageObj;
import cn.ixbetec.party.support.api.models.requests.ReadMessageRequest;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.support.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import rx.Observable;

public class MessageModel extends BaseModel {
    public Observable<BaseResponse<MessageListDataObj>> getMessageList() {
        return apiService.getMessageList();
    }

    public Observable<BaseResponse<MessageListDataObj>> getMessageList(int page, int count) {
        return apiService.getMessageList(page, count);
    }

    /**
     * Sends the message id together with a fresh ReadMessageRequest body. readAllMessage sends the
     * same kind of body without an id.
     */
    public Observable<BaseResponse> readMessage(long id) {
        return apiService.readMessage(id, new ReadMessageRequest());
    }

    public Observable<BaseResponse> readAllMessage() {
        return apiService.readAllMessage(new ReadMessageRequest());
    }

    /**
     * Unlike the content version this needs no Activity, since it never reads the screen width.
     * Any exception gives an empty string.
     */
    public static String getMessageDetail(Context context, MessageObj messageObj) {
        try {
            InputStreamReader isr = new InputStreamReader(context.getAssets().open("ContentDetail.html"));
            BufferedReader bufReader = new BufferedReader(isr);
            String line = "";
            String html = "";
            while ((line = bufReader.readLine()) != null)
                html += line;
            // The subtitle, author and source placeholders are blanked. The banner div is always
            // dropped because no images are supplied, and the message body goes in unencoded as
            // HTML.
            html = html.replace("$appName$", Utils.getAppName(context))
                    .replace("$title$", TextUtils.htmlEncode(messageObj.getMessage_title()))
                    .replace("$subTitle$", "")
                    .replace("$author$", "")
                    .replace("$time$", DateUtil.formatDate("yyyy-MM-dd kk:mm:ss", messageObj.getMessage_time()))
                    .replace("$htmlContent$", messageObj.getMessage_content())
                    .replace("$source$", "")
                    .replace("<div class=\"banner\">$images$</div>", "");
            Log.e("html : ", html);
            return html;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
