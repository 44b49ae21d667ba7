package cn.ixbetec.party;

import android.app.Application;

import cn.ixbetec.cache.ContextHolder;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.TFOpenConfig;
import cn.ixbetec.open.api.bean.obj.TFOUserObj;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.GlideUtil;
import cn.ixbetec.party.support.utils.MiPushUtil;
import cn.ixbetec.party.support.utils.Remember;

/**
 * The application: starts the stores and helpers the rest of the code reads from.
 */
public class App extends Application {

    /**
     * The app's id and secret at the book SDK's server (as the order pages' appid).
     */
    public static final String TF_APP_ID = "YOUR_APP_ID";
    public static final String TF_APP_SECRET = "YOUR_APP_SECRET";

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first, so code run by the inits below can already call getInstance.
        instance = this;
        ContextHolder.setContext(this);
        Remember.init(this, FastData.getDefaultSharedPreferencesName());
        GlideUtil.init(this);
        MiPushUtil.init(this);
        // The book SDK starts last: openConfig reads the stored user through FastData, after
        // Remember has opened FastData's preferences.
        TFOpen.init(this, openConfig());
    }

    /** The book SDK's settings for the stored user (given again when a login is saved). */
    public static TFOpenConfig openConfig() {
        // Each call builds a new config from the user stored now. The user id is passed as a
        // string.
        return new TFOpenConfig.Builder(TF_APP_ID, TF_APP_SECRET,
                new TFOUserObj(String.valueOf(FastData.getUserId()), FastData.getUserName(), FastData.getAvatar())).build();
    }
}
