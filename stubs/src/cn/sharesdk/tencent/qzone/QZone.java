// A small stand-in for ShareSDK's QZone platform, written from its callers: its name.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
