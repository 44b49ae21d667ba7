package cn.ixbetec.party.support.api.service;

import cn.ixbetec.party.support.api.models.WxAccessTokenResponse;
import cn.ixbetec.party.support.api.models.WxLoginInfoResponse;

import d.c.o;
import d.c.t;

/**
 * wechat service
 */
public interface WeChatService {

    @o(a = "oauth2/access_token")
    rx.e_2<WxAccessTokenResponse> getAccessToken(@t(a = "appid") String appid, @t(a = "secret") String secret, @t(a = "code") String code, @t(a = "grant_type") String grant_type);

    @o(a = "userinfo")
    rx.e_2<WxLoginInfoResponse> getUserInfo(@t(a = "access_token") String access_token, @t(a = "openid") String openid);
}
