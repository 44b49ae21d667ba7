/*
 * Fetches temporary OSS credentials from an STS endpoint with an HTTP GET and parses the JSON
 * reply into an OSSFederationToken, returning null on any I/O or parse failure. The latest result,
 * including null, is kept in a static field.
 */
package cn.ixbetec.open.util.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取阿里云sts token
 */

public class StsTokenFetcher {

    /**
     * Overwritten on every fetchToken call, including with null after a failure.
     */
    private static OSSFederationToken federationToken;

    public static OSSFederationToken fetchToken(String stsServer) {
        federationToken = requestToken(stsServer);
        return federationToken;
    }

    private static OSSFederationToken requestToken(String stsServer) {
        String          content = null;
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();
            // The request marks responses up to one hour old as acceptable.
            CacheControl cacheControl = new CacheControl.Builder().
                    maxAge(1, TimeUnit.HOURS).
                    build();

            Request request = new Request.Builder()
                    .url(stsServer)
                    .cacheControl(cacheControl)
                    .get()
                    .build();
            Response response = client.newCall(request).execute();
            // Any I/O failure leaves content null, so the method returns null.
            content = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (content == null) return null;
        try {
            JSONObject jsonObject      = new JSONObject(content);
            // The reply must carry tempAK, tempSK, token and a numeric expiration; getString and
            // getLong throw on a missing key, which ends in a null return.
            String     accessKeyId     = jsonObject.getString("tempAK");
            String     accessKeySecret = jsonObject.getString("tempSK");
            String     stsToken        = jsonObject.getString("token");
            long       expiredTime     = jsonObject.getLong("expiration");
            return new OSSFederationToken(accessKeyId, accessKeySecret, stsToken, expiredTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
