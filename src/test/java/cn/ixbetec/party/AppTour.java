package cn.ixbetec.party;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixbetec.party.ui.book.fragment.RecommendBookFragment;
import cn.ixbetec.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app from its start, as a new user meets it (the README's start command): the stand-in server is started and
 * the setting pointed at it before the application is created (so the app's and the book SDK's clients reach it), the
 * manifest's launcher activity is launched under Robolectric, and each activity the app starts is followed (built with
 * the intent the app gave). Each screen is saved as a PNG under target/screens/ and its name and visible text are
 * printed (and written to target/screens/tour.txt). Not part of the default test run:
 * mvn -B -q test -Dtest=AppTour -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {

    /**
     * The path is relative to the working directory, so the files land in the module's target
     * folder when run through Maven.
     */
    private static final File SCREENS = new File("target/screens");
    private static StandInServer server;
    private final List<String> tour = new ArrayList<>();
    private Application app;
    private int shots;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system choose a free port. baseUrl() reports the one chosen.
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void tour() throws Exception {
        // The log is written in finally, so tour.txt exists even when a step fails.
        try {
            run();
        } finally {
            write();
        }
    }

    private void run() throws Exception {
        SCREENS.mkdirs();
        app = RuntimeEnvironment.getApplication();
        say("stand-in server: " + server.baseUrl());
        // The permissions are granted up front so permission checks do not stop the tour.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS);

        // The launcher activity of the manifest, with no stored login.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        shot(splash, "start");
        // The splash screen moves on by itself. peek leaves the intent in place for follow().
        settle(2500, () -> shadowOf(app).peekNextStartedActivity() != null);

        Activity login = follow();
        shot(login, "no stored login");

        // An empty phone is refused.
        login.findViewById(R.id.btn_login).performClick();
        // There is no condition here: the looper runs for 300 ms so the refusal shows before the
        // shot.
        settle(300, null);
        shot(login, "empty phone");

        // A wrong password: the tips dialog.
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        // The login answer comes asynchronously. The wait is for the tips dialog whose text
        // contains "错误".
        settle(3000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogText(ShadowDialog.getLatestDialog()).contains("错误"));
        shot(login, "wrong password");
        // The dialog is dismissed so it is not drawn over later shots of this screen.
        ShadowDialog.getLatestDialog().dismiss();

        // A seeded user logs in.
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        settle(5000, () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity main = follow();
        settle(2000, null);
        shot(main, "tab 党建");

        // tabs and ids are parallel and must keep the same order.
        String[] tabs = {"组织", "书籍", "我的"};
        int[] ids = {R.id.tab2, R.id.tab3, R.id.tab4};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            settle(2000, null);
            shot(main, "tab " + tabs[i]);
        }

        // From the books tab: a recommended book, its pages from the book server.
        main.findViewById(R.id.tab3).performClick();
        main.findViewById(R.id.tv_recommend).performClick();
        settle(2000, null);
        RecyclerView recommended = null;
        // The recommend fragment sits inside a tab fragment, so the child fragment managers are
        // searched one level deep.
        for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof RecommendBookFragment && f.getView() != null) recommended = f.getView().findViewById(R.id.rv_content);
            }
        }
        RecyclerView.ViewHolder first = recommended == null ? null : recommended.findViewHolderForAdapterPosition(0);
        // A missing list fails here with a message instead of a NullPointerException further on.
        if (first == null) throw new AssertionError("no recommended book listed");
        first.itemView.findViewById(R.id.fl_book_cover).performClick();
        Activity book = follow();
        settle(5000, null);
        shot(book, "a recommended book");
        book.finish();

        // The study page: a study item's contents, to make a book from.
        main.findViewById(R.id.tv_study).performClick();
        settle(1000, null);
        // The search is scoped to the view pager so another rv_content elsewhere in main is not
        // found first.
        RecyclerView study = ((ViewGroup) main.findViewById(R.id.vp_viewpager)).findViewById(R.id.rv_content);
        study.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_creatbook).performClick();
        Activity contents = follow();
        settle(2000, null);
        shot(contents, "make a book from a study item");
        contents.finish();

        // From the mine tab: my published, an event, its 发布 action and 手机发布.
        main.findViewById(R.id.tab4).performClick();
        main.findViewById(R.id.ll_mine_published).performClick();
        Activity published = follow();
        settle(2000, null);
        shot(published, "my published");
        ((RecyclerView) published.findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity event = follow();
        settle(2000, null);
        shadowOf(event).clickMenuItem(R.id.action_publish);
        settle(500, null);
        shot(event, "发布");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone_publish).performClick();
        shot(follow(), "publish a time");

        // From the mine tab: messages, settings and about.
        main.findViewById(R.id.ll_mine_msg).performClick();
        Activity messages = follow();
        settle(2000, null);
        shot(messages, "messages");

        main.findViewById(R.id.iv_setting).performClick();
        Activity settings = follow();
        shot(settings, "settings");
        settings.findViewById(R.id.ll_about).performClick();
        shot(follow(), "about");
    }

    /** Builds, starts and shows the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        // The class is loaded from the intent's component. An intent without one throws a
        // NullPointerException here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // A short idle lets work posted during creation run before the caller looks at the screen.
        settle(200, null);
        return activity;
    }

    /** The next activity the app started. */
    private Activity follow() throws Exception {
        // getNextStartedActivity consumes the intent, unlike the peek used in the waits.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) throw new AssertionError("the app started no activity");
        return open(next);
    }

    /** Lets the app run (its answers arrive on the main looper) for at most ms, or until done holds. */
    private void settle(long ms, java.util.function.BooleanSupplier done) throws InterruptedException {
        // This uses wall-clock time because answers arrive from other threads. The do-while idles
        // at least once even for 0 ms and returns as soon as done holds.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done != null && done.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Saves the screen (with a dialog shown over it) and prints its name and visible text. */
    private void shot(Activity activity, String step) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, which an unmeasured decor view would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is drawn only if its context unwraps to this activity, so one left from an
        // earlier screen is not painted over this one.
        if (dialog != null && dialog.isShowing() && unwrap(dialog) == activity) {
            View d = dialog.getWindow().getDecorView();
            // The screen is dimmed to half alpha and the dialog is centred. For example, a
            // 720x1280 screen (360x640 dp at xhdpi) with a 600x400 dialog gives an offset of (60,
            // 440).
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
            texts.add("[dialog] " + dialogText(dialog));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            texts.add("[toast] " + toast);
            // The toast record is reset so the same toast is not reported in later shots.
            ShadowToast.reset();
        }
        // The name uses the shot number padded to two digits. For example, the third shot "wrong
        // password" becomes 03-<activity>-wrong_password.
        String name = String.format("%02d-%s-%s", ++shots, activity.getClass().getSimpleName(), step.replace(' ', '_'));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say(name + ".png  " + activity.getClass().getSimpleName() + " (" + step + "): " + String.join(" | ", texts));
    }

    private static Activity unwrap(Dialog dialog) {
        android.content.Context c = dialog.getContext();
        // The context is unwrapped through wrappers such as theme wrappers. The result is null
        // when no Activity is found underneath.
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static String dialogText(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return String.join(" | ", texts);
    }

    /** The text of the shown text views, in layout order. */
    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Newlines are flattened so each screen stays on one line. An empty EditText
            // contributes its hint in angle brackets.
            if (text != null && text.length() > 0) texts.add(text.toString().replace('\n', ' '));
            else if (view instanceof EditText && ((EditText) view).getHint() != null) texts.add("<" + ((EditText) view).getHint() + ">");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private void say(String line) {
        System.out.println(line);
        tour.add(line);
    }

    private void write() throws IOException {
        SCREENS.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(SCREENS, "tour.txt")))) {
            for (String line : tour) out.println(line);
        }
    }
}
