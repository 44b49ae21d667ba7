/*
 * Describes what a state screen shows: a code, an image, a message resource or plain text, and an
 * optional button. forCode turns a status code into one of these, using the message map from
 * StateMessages and picking the image and button per code. The has methods tell a view which parts
 * to show, and count a resource id as present only when it is above zero.
 */
package cn.ixbetec.widget.stateview;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import java.util.Map;

public class StateInfo {
    private int textRes;
    private int imageRes;
    private int code;
    private String text;
    private int buttonTextRes;
    private int buttonRes;

    public static StateInfo forCode(int code) {
        // The map is built afresh on every call.
        Map<Integer, Integer> messageMap = StateMessages.buildMessageMap();
        int messageRes;
        if (messageMap.containsKey(code)) {
            messageRes = messageMap.get(code);
        } else {
            // Codes missing from the map, such as -8, get 0, so hasTextRes() is false for them.
            messageRes = 0;
        }
        // Any positive code is given state_404, so 500 shows state_404 rather than its CODE_500
        // entry, and 404 also skips CODE_404.
        if (code > 0) {
            messageRes = R.string.state_404;
        }

        switch (code) {
            case 0:
                // Code 0 gives null rather than a StateInfo, so callers must handle null.
                return null;
            case -7:
                //解析错误
                return new StateInfo(code, R.drawable.state_error, messageRes, null, 0, 0);
            case -6:
                //没有更多信息
                return new StateInfo(code, R.drawable.state_error, messageRes, null, 0, 0);
            case -5:
                //没有更多数据
                return new StateInfo(code, R.drawable.state_error, messageRes, null, 0, 0);
            case -4:
                return new StateInfo(code, R.drawable.state_select_all_time, messageRes, null, 0, 0);
            case -3:
                return new StateInfo(code, R.drawable.state_error, messageRes, null, 0, 0);

            case -2:
                //数据加载中
                return new StateInfo(code, R.drawable.anim_state_loading, messageRes, null, 0, 0);
            case -1:
                return new StateInfo(code, R.drawable.state_error, messageRes, null, R.string.state_btn_retry, 0);
            // Codes that no case matches get the error image and a retry button. These are
            // positive codes and negatives below -7, so -9 ends up with message 0 and a retry
            // button.
            default:
                return new StateInfo(code, R.drawable.state_error, messageRes, null, R.string.state_btn_retry, 0);
        }
    }

    public StateInfo(int code,
                     @DrawableRes int imageRes,
                     @StringRes int textRes, String text,
                     @StringRes int buttonTextRes,
                     @DrawableRes int buttonRes) {
        this.code = code;
        this.textRes = textRes;
        this.imageRes = imageRes;
        this.text = text;
        this.buttonTextRes = buttonTextRes;
        this.buttonRes = buttonRes;
    }

    public boolean hasTextRes() {
        return textRes > 0;
    }

    public boolean hasText() {
        return !TextUtils.isEmpty(text);
    }

    public boolean hasImage() {
        return imageRes > 0;
    }

    public boolean hasButton() {
        // A button counts as present when it has either a text resource or a drawable resource.
        return buttonTextRes > 0 || buttonRes > 0;
    }


    public int getImageRes() {
        return imageRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public String getText() {
        return text;
    }

    public int getButtonTextRes() {
        return buttonTextRes;
    }

    public int getButtonRes() {
        return buttonRes;
    }

    public int getCode() {
        return code;
    }
}
