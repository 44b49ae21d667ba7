// A small stand-in for ShareSDK's Wechat platform, written from its callers: its name.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
