/*
 * Sets up the SDK once per process. init builds the singleton, stores the config through
 * TFOFastData, configures Fresco with an OkHttp-backed pipeline, and sets up the video player with
 * a caching HTTP proxy. Later init calls return the existing instance and ignore their arguments.
 * getInstance throws until init has run. Screen size is captured in static fields when the
 * instance is built.
 */
package cn.ixbetec.open;

import android.app.ActivityManager;
import android.content.Context;

import cn.calvafen.player.PlayerConfig;
import cn.calvafen.player.VideoPlayerManager;
import cn.calvafen.player.factory.MediaPlayerFactory;
import cn.ixbetec.open.api.ApiManager;
import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.open.util.FrescoUtils;
import cn.ixbetec.open.util.MemoryCacheParamsSupplier;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class TFOpen {

    /**
     * Volatile so that the unlocked read in init and getInstance sees a fully built instance.
     */
    private volatile static TFOpen sInst = null;

    private volatile static HttpProxyCacheServer proxyCacheServer = null;

    public static TFOpen init(Context context, TFOpenConfig config) {
        if (sInst == null) {
            synchronized (TFOpen.class) {
                if (context != null) {
                    // This runs before the constructor because the constructor's setConfig writes
                    // through TFOFastData. It repeats for every thread that entered the lock while
                    // sInst was still null.
                    TFOFastData.init(context, "cn.ixbetec.open.fastData");
                }
                if (sInst == null) {
                    sInst = new TFOpen(context, config);

                    // Fresco reuses the OkHttp client from ApiManager and enables downsampling.
                    // Its bitmap memory cache limits come from a supplier built on
                    // ActivityManager.
                    ImagePipelineConfig config1 = OkHttpImagePipelineConfigFactory.newBuilder(context, ApiManager.getClient().getClient())
                            .setDownsampleEnabled(true)
                            .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))//自定义内存参数配置，进行优化
                            .build();
                    Fresco.initialize(context.getApplicationContext(), config1);


                    // The player is given the single shared proxy cache server from getVideoCache,
                    // with caching enabled.
                    VideoPlayerManager.init(new PlayerConfig.Builder(context)
                            .buildPlayerFactory(new MediaPlayerFactory(context))
                            .enableCache(true)
                            .setCacheProxy(getVideoCache(context))//设置缓存视频地址
                            .build());

                    FrescoUtils.initRes(context);
                }
            }
        }
        return sInst;
    }

    private static HttpProxyCacheServer getVideoCache(Context context) {
        if (proxyCacheServer == null) {
            // Lazily builds one HttpProxyCacheServer per process; the second null check inside the
            // lock stops two threads from each building one.
            synchronized (HttpProxyCacheServer.class) {
                if (proxyCacheServer == null) {
                    HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
                    proxyCacheServer = builder.build();
                }
            }
        }
        return proxyCacheServer;
    }

    public static TFOpen getInstance() {
        if (sInst == null) {
            // Calls made before init fail fast here instead of returning null.
            throw new NullPointerException("You must call TFOpen.init!!!");
        }
        return sInst;
    }

    private TFOpenConfig config;

    /**
     * These are static and set in pixels from the display metrics when the constructor runs;
     * nothing here refreshes them afterwards.
     */
    private static int screenWidth;
    private static int screenHeight;

    private TFOpen(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    private TFOpen(Context context, TFOpenConfig config) {
        this(context);
        this.setConfig(config);
    }

    public TFOpenConfig getConfig() {
        return config;
    }

    public void setConfig(TFOpenConfig config) {
        // Every config swap clears stored authorization info before saving the new app info, so
        // authorization from the previous config is dropped.
        this.config = config;
        TFOFastData.clearAuthorizeInfo();
        TFOFastData.saveAppInfo(config);
    }

    /**
     * Trim memory caches
     *
     * @param level Trim memory level (TRIM_MEMORY_COMPLETE, TRIM_MEMORY_MODERATE, etc)
     */
    public static void trimMemory(int level) {
        FrescoUtils.trimMemory(level);
    }

    /**
     * Clear memory caches
     */
    public static void clearMemoryCaches() {
        FrescoUtils.clearMemoryCaches();
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
