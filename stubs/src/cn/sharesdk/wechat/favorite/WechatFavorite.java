// A small stand-in for ShareSDK's WechatFavorite platform, written from its callers: its name.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {

    public static final String NAME = "WechatFavorite";
}
