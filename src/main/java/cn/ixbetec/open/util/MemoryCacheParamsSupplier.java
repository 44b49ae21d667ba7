/*
 * Supplies Fresco's memory cache limits, with the total cache size scaled to the app's per-process
 * memory class. get builds fresh params on each call, so the size is computed again every time
 * Fresco asks.
 */
package cn.ixbetec.open.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * 内存缓存参数,缓存大小按应用可用内存计算
 */

public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private final ActivityManager activityManager;
    @Override
    public MemoryCacheParams get() {
        return createParams();
    }

    public MemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }
    public MemoryCacheParams createParams() {
        // In Fresco's argument order: total cache bytes, 30 entries, a 100 KB eviction queue, 25
        // queued entries and a 100 KB limit per entry.
        return new MemoryCacheParams(
                computeCacheSize(),
                30,
                100 * 1024,
                25,
                100 * 1024);
    }
    @SuppressLint("NewApi")
    private int computeCacheSize() {
        // getMemoryClass reports megabytes, so it is converted to bytes here.
        int maxMemory = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        if (maxMemory < 32 * 1024 * 1024) {
            // Under 32 MB the cache is 4 MB, and under 64 MB it is 6 MB.
            return 4 * 1024 * 1024;
        } else if (maxMemory < 64 * 1024 * 1024) {
            return 6 * 1024 * 1024;
        } else {
            // From 64 MB up, a fifth of memory is used; 128 MB gives 26843545 bytes.
            return maxMemory / 5;
        }
    }
}
