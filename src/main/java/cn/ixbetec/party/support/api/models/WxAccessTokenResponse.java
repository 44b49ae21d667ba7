package cn.ixbetec.party.support.api.models;

/**
 * Answer of WeChat's oauth2/access_token; nothing reads its members yet.
 */
public class WxAccessTokenResponse {
}
