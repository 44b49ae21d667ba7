/*
 * OAuth token and user-info calls against the WeChat sns base URL; every argument travels as a URL
 * query on a POST, and Gson maps the replies directly.
 */
package cn.ixbetec.party.support.api.service;

import cn.ixbetec.party.support.api.models.WxAccessTokenResponse;
import cn.ixbetec.party.support.api.models.WxLoginInfoResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * wechat service
 */
public interface WeChatService {

    @POST("oauth2/access_token")
    Observable<WxAccessTokenResponse> getAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

    @POST("userinfo")
    Observable<WxLoginInfoResponse> getUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);
}
