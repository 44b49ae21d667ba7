package cn.ixbetec.open.util.oss;

import c.aa;
import c.ac;
import c.d_2;
import c.x;

import com.a.a.a.a.b.a.e_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取阿里云sts token
 */

public class StsTokenFetcher {

    /**
     * Holds the last fetched result, which is null after a failure.
     */
    private static e_2 federationToken;

    /**
     * Makes a blocking network call each time; it never reads the cached token.
     */
    public static e_2 fetchToken(String stsServer) {
        federationToken = requestToken(stsServer);
        return federationToken;
    }

    private static e_2 requestToken(String stsServer) {
        String          content = null;
        try {
            x client = new x.a_2()
                    .b();
            // Lets cached responses up to one hour old be used.
            d_2 cacheControl = new d_2.a_2().
                    a(1, TimeUnit.HOURS).
                    d();

            aa request = new aa.a_2()
                    .a(stsServer)
                    .a(cacheControl)
                    .a()
                    .d();
            ac    response = client.a(request).a();
            content = response.h().f();
        } catch (IOException e) {
            com.google.a.a.a.a.a.a_2.a(e);
        }
        // A network failure returns null, and so does a body missing any of the four fields.
        if (content == null) return null;
        try {
            JSONObject jsonObject      = new JSONObject(content);
            String     accessKeyId     = jsonObject.getString("tempAK");
            String     accessKeySecret = jsonObject.getString("tempSK");
            String     stsToken        = jsonObject.getString("token");
            // Passed through as the server sends it; no unit conversion is done here.
            long       expiredTime     = jsonObject.getLong("expiration");
            return new e_2(accessKeyId, accessKeySecret, stsToken, expiredTime);
        } catch (JSONException e) {
            com.google.a.a.a.a.a.a_2.a(e);
        }
        return null;
    }

}
