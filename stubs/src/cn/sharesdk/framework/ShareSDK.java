// A small stand-in for ShareSDK, written from its callers: hands out share targets by name (the sharing itself is OnekeyShare's).
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
