package cn.ixbetec.party.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import cn.ixbetec.open.OpenTestSupport;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.objs.LoginDataObj;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;
import cn.ixbetec.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the books tests: the stand-in server with the app's clients pointed at it, and waiting for
 * answers that come back on the main looper.
 */
public final class BooksTestSupport {

    private BooksTestSupport() {
    }

    /**
     * Kept for the whole run and handed back by startServer().
     */
    private static StandInServer server;

    /**
     * The test run's one server. The app's clients and the SDK's (which App.onCreate started) are
     * made again against it.
     */
    public static StandInServer startServer() throws Exception {
        server = OpenTestSupport.startServer();
        // Reset before the login so that it goes through a client made for this server.
        resetClients();
        // signed in as the seed's first member, through the app's own login
        LoginDataObj login = new UserModel().login(new LoginRequest("13800000001", "123456", "", "books-test"))
                .toBlocking().first().getData();
        new UserModel().save(login.getUser_model());
        return server;
    }

    /** The app's clients (the party server's, the order server's) and its event bus are made again. */
    private static void resetClients() throws Exception {
        // The field is out of reach from this package, so it is cleared by reflection. The next
        // getInstance() then builds a new client.
        Field instance = ApiClientHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // a new default EventBus: screens of earlier tests are never destroyed and stay on the old one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulling the static field makes the next EventBus.getDefault() create a fresh bus.
        bus.set(null, null);
    }

    /** The activity the given one started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call consumes one started intent, so calls must follow the order in which the
        // screens were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The rows listed on the given page of a paged screen, none while it has no view. */
    public static List<?> rows(FragmentActivity screen, Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Fragments with no view (not created yet, or already torn down) are passed over, and
            // the first match with a view is used.
            if (page.isInstance(f) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.rv_content);
                // The page's view is expected to hold rv_content backed by a BaseRecyclerAdapter2.
                return ((BaseRecyclerAdapter2<?>) list.getAdapter()).getListData();
            }
        }
        // An empty list rather than null, so that waitFor conditions can call size() at any time.
        return new ArrayList<>();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        OpenTestSupport.waitFor(condition);
    }
}
