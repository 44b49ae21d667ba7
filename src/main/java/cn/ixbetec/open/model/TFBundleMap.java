/*
 * Serializable wrapper around a small String-to-String HashMap, with an initial capacity of 4.
 * getBundleMap returns the live map, so changes made through it affect this object.
 */
package cn.ixbetec.open.model;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;

public class TFBundleMap implements Serializable {
    private static final long serialVersionUID = -1114550035000787399L;

    private HashMap<String, String> bundleMap;

    public TFBundleMap() {
        bundleMap = new HashMap<>(4);
    }

    public HashMap<String, String> getBundleMap() {
        return bundleMap;
    }

    public void putKV(String key, String img) {
        bundleMap.put(key, img);
    }

    @Nullable
    public String getValueByKey(String key) {
        return bundleMap.get(key);
    }

    public void clear() {
        bundleMap.clear();
    }
}
