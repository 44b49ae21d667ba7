package cn.ixbetec.party.ui.home;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;
import cn.ixbetec.standin.StandInServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The home, reading and organisation tests share one stand-in server per test JVM (the one another test started, if
 * any: BaseFragment keeps the first ApiService it gets) and sign in through the app's own login.
 */
public final class HomeStandIn {

    private HomeStandIn() {
    }

    public static String signIn(String phone) throws IOException {
        cn.ixbetec.standin.SharedStandIn.get();
        ApiClientHolder.refresh();
        UserModel model = new UserModel();
        model.save(model.login(new LoginRequest(phone, "123456", "", "test")).toBlocking().first().getData().getUser_model());
        return System.getProperty(StandInServer.PROPERTY);
    }

    /** Runs the main looper (the app's answers come back on it) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Lays the screen out so that list rows exist and can be clicked. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }
}
