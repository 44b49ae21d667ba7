package cn.ixbetec.party;

import android.app.Application;

import cn.ixbetec.cache.ContextHolder;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.GlideUtil;
import cn.ixbetec.party.support.utils.MiPushUtil;
import cn.ixbetec.party.support.utils.Remember;

/**
 * The application: starts the stores and helpers the rest of the code reads from.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.setContext(this);
        Remember.init(this, FastData.getDefaultSharedPreferencesName());
        GlideUtil.init(this);
        MiPushUtil.init(this);
    }
}
