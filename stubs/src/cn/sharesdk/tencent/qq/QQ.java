// A small stand-in for ShareSDK's QQ platform, written from its callers: its name.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
