// A small stand-in for ShareSDK's Platform, written from its callers: a share target known by its name.
package cn.sharesdk.framework;

public class Platform {

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
