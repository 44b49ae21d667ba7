package cn.ixbetec.party;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.base.BaseResponse;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;
import cn.ixbetec.standin.SharedStandIn;
import cn.ixbetec.standin.StandInServer;

import java.util.function.BooleanSupplier;

/**
 * For the tests of the screens: the stand-in server started and the app's client pointed at it, a login through the
 * app's own UserModel, and waiting for the answers that arrive on the main looper.
 */
public final class StandIn {

    private StandIn() {
    }

    /** The test run's one stand-in server (SharedStandIn), the app's client pointed at it. */
    public static StandInServer start() throws Exception {
        StandInServer server = SharedStandIn.get();
        // The app's client is made again after the server is up, so its calls go to this server
        // and not to an address taken before.
        ApiClientHolder.refresh();
        return server;
    }

    /** Logs in as the seeded user and stores the login, as LoginActivity does. */
    public static void login(String phone, String password) {
        // Logs in by password: the code argument is empty. toBlocking().first() holds the test
        // thread until the answer arrives.
        BaseResponse<LoginDataObj> response = new UserModel().login(new LoginRequest(phone, password, "", "test")).toBlocking().first();
        // A refused login fails the test with the server's message instead of saving nothing.
        if (!response.success()) throw new AssertionError(response.getInfo());
        new UserModel().save(response.getData().getUser_model());
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        // 2000 rounds of 10 ms come to at least 20 s. Idling first runs whatever was posted to the
        // main looper, so answers delivered there are seen before each check.
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
