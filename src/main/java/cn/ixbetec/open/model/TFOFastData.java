/*
 * Static access to the key-value store for auth data, app info and the JSON of the book being
 * edited, plus lookups on a book's cover page. Auth values are held both in TFOConstant fields and
 * in storage. The getters prefer the in-memory field and fall back to storage when it is empty.
 */
package cn.ixbetec.open.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ixbetec.open.TFOpenConfig;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.response.Authorize;
import cn.ixbetec.open.constant.TFOConstant;
import cn.ixbetec.open.util.JsonUtils;
import cn.ixbetec.open.util.KeyValueStore;
import cn.ixbetec.open.util.LogUtils;

import com.google.gson.Gson;

import java.util.List;

public class TFOFastData extends KeyValueStore {

    public static final String KEY_APP_INFO_ID = "APP_INFO_ID";
    public static final String KEY_APP_INFO_SECRET = "APP_INFO_SECRET";
    public static final String KEY_APP_INFO_USER = "APP_INFO_USER";
    public static final String KEY_TOKEN = "KEY_TOKEN";
    public static final String KEY_UNIONID = "KEY_UNIONID";
    public static final String KEY_EXPIRES_IN = "KEY_EXPIRES_IN";

    /**
     * The static fields are set first, so getToken and getUnionid return the new values at once,
     * whatever the store does.
     */
    public static void saveAuthorizeInfo(Authorize authorize) {
        TFOConstant.ACCESS_TOKEN = authorize.getAccessToken();
        TFOConstant.UNIONID = authorize.getUnionId();
        TFOConstant.EXPIRES_IN = authorize.getExpiresIn();

        putString(KEY_TOKEN, TFOConstant.ACCESS_TOKEN);
        putString(KEY_UNIONID, TFOConstant.UNIONID);
        putLong(KEY_EXPIRES_IN, TFOConstant.EXPIRES_IN);
    }

    public static void clearAuthorizeInfo() {
        // The fields are reset to empty rather than null, so TextUtils.isEmpty sends the getters
        // to the store, and with the keys removed there they fall back to their null default.
        TFOConstant.ACCESS_TOKEN = "";
        TFOConstant.UNIONID = "";
        TFOConstant.EXPIRES_IN = 0;

        remove(KEY_TOKEN);
        remove(KEY_UNIONID);
        remove(KEY_EXPIRES_IN);
    }

    public static void saveAppInfo(@NonNull TFOpenConfig tfOpenConfig) {
        putString(KEY_APP_INFO_ID, tfOpenConfig.getAppId());
        putString(KEY_APP_INFO_SECRET, tfOpenConfig.getSecret());
        // Only the user is stored as JSON; the id and secret are stored as plain strings.
        putString(KEY_APP_INFO_USER, new Gson().toJson(tfOpenConfig.getUser()));
    }

    public static String getToken() {
        // Returns null when both the in-memory value and the stored value are absent.
        if (TextUtils.isEmpty(TFOConstant.ACCESS_TOKEN)) {
            return getString(KEY_TOKEN, null);
        } else {
            return TFOConstant.ACCESS_TOKEN;
        }
    }

    public static String getUnionid() {
        if (TextUtils.isEmpty(TFOConstant.UNIONID)) {
            return getString(KEY_UNIONID, null);
        } else {
            return TFOConstant.UNIONID;
        }
    }

    /**
     * 获取第一页页面，默认属性就从这里取
     *
     * @return 封面
     */
    public static TFOBookContentModel getCoverModel(TFOBookModel bookModel) {
        if (bookModel == null) {
            return null;
        } else {
            List<TFOBookContentModel> contentModels = bookModel.getContentList();
            // Returns the first page whose type is CONTENT_TYPE_COVER_1, or null if there is none
            // or the model is null.
            for (TFOBookContentModel bookContentModel : contentModels) {
                if (bookContentModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1) {
                    return bookContentModel;
                }
            }
            return null;
        }
    }

    public static String getDefaultTitle(TFOBookContentModel coveModel) {
        if (coveModel == null) {
            return null;
        }
        // Pages that are not of the cover type give null without their elements being read.
        if (coveModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1) {
            List<TFOBookElementModel> contentElement = coveModel.getElementList();
            for (TFOBookElementModel element : contentElement) {
                // The first element with type 2 and flag 1 wins; getDefaultAuthor uses the same
                // scan with flag 2.
                if (element.getElementType() == 2 && element.getElementFlag() == 1) {
                    return element.getElementContent();
                }
            }
        }
        return null;
    }

    public static String getDefaultAuthor(TFOBookContentModel coveModel) {
        if (coveModel == null) {
            return null;
        }
        if (coveModel.getContentType() == TFOBookContentModel.CONTENT_TYPE_COVER_1) {
            List<TFOBookElementModel> contentElement = coveModel.getElementList();
            for (TFOBookElementModel element : contentElement) {
                if (element.getElementType() == 2 && element.getElementFlag() == 2) {
                    return element.getElementContent();
                }
            }
        }
        return null;
    }

    /**
     * A single key, so saving any book overwrites the book saved before it.
     */
    private static final String TFO_CURRENT_BOOK_CACHE = "TFO_CURRENT_BOOK_CACHE";

    /**
     * 保存当前编辑的图书到字典
     */
    public static void saveCurrentBookModel(TFOBookModel bookModel) {
        LogUtils.dLog("saveCurrentBookModel");
        putString(TFO_CURRENT_BOOK_CACHE, JsonUtils.toJson(bookModel));
    }

    public static TFOBookModel getCurrentBookModel() {
        // Reads back what saveCurrentBookModel wrote; the result is whatever JsonUtils.fromJson
        // yields for the stored text.
        return JsonUtils.fromJson(getString(TFO_CURRENT_BOOK_CACHE, ""), TFOBookModel.class);
    }

}
