/*
 * Holds an access token, a union id and an expiry value. getFromCache rebuilds an instance from
 * the in-memory TFOConstant fields first, and from TFOFastData storage second. It returns null
 * when neither source has both a token and a union id.
 */
package cn.ixbetec.open.api.bean.response;

import android.text.TextUtils;

import cn.ixbetec.open.constant.TFOConstant;
import cn.ixbetec.open.model.TFOFastData;

public class Authorize {
    String access_token;
    long expires_in;
    String unionid;

    /**
     * The parameters come in the order token, unionid, expires_in, which is not the order the
     * fields are declared in.
     */
    public Authorize(String access_token, String unionid, long expires_in) {
        this.access_token = access_token;
        this.expires_in = expires_in;
        this.unionid = unionid;
    }

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public long getExpiresIn() {
        return expires_in;
    }

    public void setExpiresIn(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getUnionId() {
        return unionid;
    }

    public void setUnionId(String unionid) {
        this.unionid = unionid;
    }

    /**
     * 从本地获取access_token
     */
    public static Authorize getFromCache() {
        // The in-memory values are used only when both the token and the union id are non-empty.
        // EXPIRES_IN is not checked.
        if (!TextUtils.isEmpty(TFOConstant.ACCESS_TOKEN) && !TextUtils.isEmpty(TFOConstant.UNIONID)) {
            return new Authorize(TFOConstant.ACCESS_TOKEN, TFOConstant.UNIONID, TFOConstant.EXPIRES_IN);
        } else if (!TextUtils.isEmpty(TFOFastData.getString("KEY_TOKEN", "")) && !TextUtils.isEmpty(TFOFastData.getString("KEY_UNIONID", ""))) {
            // The fallback reads the stored keys, defaulting the expiry to 0L, and passes the
            // rebuilt object to TFOFastData.saveAuthorizeInfo before returning it.
            Authorize auth = new Authorize(TFOFastData.getString("KEY_TOKEN", ""),
                    TFOFastData.getString("KEY_UNIONID", ""), TFOFastData.getLong("KEY_EXPIRES_IN", 0L));
            TFOFastData.saveAuthorizeInfo(auth);
            return auth;
        }
        // This is reached when either source is missing the token or the union id, for example
        // when a token is stored but the union id is empty.
        return null;
    }


}
