package cn.ixbetec.party.support.api.models;

/**
 * Answer of WeChat's userinfo; nothing reads its members yet.
 */
public class WxLoginInfoResponse {
}
