package cn.ixbetec.party.support.oss.token;

import c.aa;
import c.d_2;
import c.x;

import com.a.a.a.a.b.a.e_2;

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
    private static e_2 cachedToken;

    /**
     * Overwrites the cached token on every call, even with null when the fetch or parse fails.
     */
    public static e_2 fetchToken(String stsServer) {
        cachedToken = parseToken(stsServer);
        return cachedToken;
    }

    private static e_2 parseToken(String stsServer) {
        String token;
        try {
            x client = new x();
            // Builds a cache-control header allowing a cached response up to one hour old.
            d_2 cache = new d_2.a_2().a(1, TimeUnit.HOURS).d();
            token = client.a(new aa.a_2().a(stsServer).a(cache).a().d()).a().h().f();
        } catch (IOException e) {
            com.google.a.a.a.a.a.a_2.a(e);
            token = null;
        }
        // A network failure is logged and reported as a null return rather than thrown.
        if (token == null) {
            return null;
        }
        try {
            // All four fields are required; a missing or mistyped one ends in the catch below and
            // a null return.
            JSONObject jsonObject = new JSONObject(token);
            String tempAK = jsonObject.getString("tempAK");
            String tempSK = jsonObject.getString("tempSK");
            String stsToken = jsonObject.getString("token");
            long expiration = jsonObject.getLong("expiration");
            return new e_2(tempAK, tempSK, stsToken, expiration);
        } catch (JSONException e) {
            com.google.a.a.a.a.a.a_2.a(e);
        }
        return null;
    }
}
