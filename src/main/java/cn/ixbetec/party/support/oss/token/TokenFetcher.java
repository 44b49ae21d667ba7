/*
 * Fetches temporary OSS credentials over HTTP and turns the JSON reply into an OSSFederationToken.
 * fetchToken stores whatever parseToken returns in a static field, so a failed fetch replaces any
 * earlier token with null.
 */
package cn.ixbetec.party.support.oss.token;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来获取Token
 * <p>
 * Token的内容包括:
 * <p>
 * tempAK
 * <p>
 * tempSK
 * <p>
 * token
 * <p>
 * expiration
 */
public class TokenFetcher {
    private static OSSFederationToken cachedToken;

    public static OSSFederationToken fetchToken(String stsServer) {
        cachedToken = parseToken(stsServer);
        return cachedToken;
    }

    private static OSSFederationToken parseToken(String stsServer) {
        String token;
        try {
            OkHttpClient client = new OkHttpClient();
            CacheControl cache = new CacheControl.Builder().maxAge(1, TimeUnit.HOURS).build();
            // execute() blocks until the reply arrives, so this must run off the Android main
            // thread.
            token = client.newCall(new Request.Builder().url(stsServer).cacheControl(cache).get().build()).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
            token = null;
        }
        // A network failure ends here with null, and no JSON parsing is attempted.
        if (token == null) {
            return null;
        }
        try {
            // The reply must be a JSON object with string keys tempAK, tempSK and token and a
            // numeric expiration. A missing or mistyped key throws JSONException, and the method
            // then returns null.
            JSONObject jsonObject = new JSONObject(token);
            String tempAK = jsonObject.getString("tempAK");
            String tempSK = jsonObject.getString("tempSK");
            String stsToken = jsonObject.getString("token");
            long expiration = jsonObject.getLong("expiration");
            return new OSSFederationToken(tempAK, tempSK, stsToken, expiration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
