// A small stand-in for ShareSDK's SinaWeibo platform, written from its callers: its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
