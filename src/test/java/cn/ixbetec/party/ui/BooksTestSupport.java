package cn.ixbetec.party.ui;

import android.content.Context;
import android.os.Looper;

import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.TFOpenConfig;
import cn.ixbetec.open.api.ApiManager;
import cn.ixbetec.open.model.TFOFastData;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;
import cn.ixbetec.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the books tests: the stand-in server with the app's clients pointed at it, and waiting for
 * answers that come back on the main looper.
 */
public final class BooksTestSupport {

    private BooksTestSupport() {
    }

    private static StandInServer server;

    /**
     * One server for all the books tests: the book SDK keeps its first client (and so its first
     * address) for good. The app's own clients are rebuilt against it; the SDK is started as the
     * app would start it.
     */
    public static StandInServer startServer() throws Exception {
        server = cn.ixbetec.standin.SharedStandIn.get();
        System.setProperty(StandInServer.PROPERTY, server.baseUrl());
        resetClients();
        startSdk();
        // signed in as the seed's first member, through the app's own login
        LoginDataObj login = new UserModel().login(new LoginRequest("13800000001", "123456", "", "books-test"))
                .toBlocking().first().getData();
        new UserModel().save(login.getUser_model());
        return server;
    }

    /**
     * TFOpen.init as the app would call it, less Fresco and the video player, which do not start
     * under Robolectric (Fresco 1.5 needs a framework class that is gone).
     */
    private static void startSdk() throws Exception {
        Field client = ApiManager.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        Field instance = TFOpen.class.getDeclaredField("sInst");
        instance.setAccessible(true);
        if (instance.get(null) != null) return;
        Context context = RuntimeEnvironment.getApplication();
        TFOFastData.init(context, "cn.ixbetec.open.fastData");
        Constructor<TFOpen> constructor = TFOpen.class.getDeclaredConstructor(Context.class, TFOpenConfig.class);
        constructor.setAccessible(true);
        instance.set(null, constructor.newInstance(context, new TFOpenConfig.Builder("standin", "standin").build()));
    }

    private static void resetClients() throws Exception {
        Field instance = ApiClientHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
