// A small stand-in for ShareSDK's WechatMoments platform, written from its callers: its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
