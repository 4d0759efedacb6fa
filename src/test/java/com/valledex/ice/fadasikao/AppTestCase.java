package com.valledex.ice.fadasikao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.QingChunUser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in runs once for the run, and each test starts with no answers and no
 * requests. Conscrypt stays off: with it first among the JVM's providers the JDK's TLS server can't start a session.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestCase {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Also drops the app's singletons that outlive Robolectric's per-test Application: the logged-in user and the event bus. */
    @Before
    public void clearServer() throws ReflectiveOperationException {
        StubServer.clear();
        // Both fields are static, so setting them to null lets the next getInstance build fresh
        // objects; otherwise one test's login or subscribers would leak into the next.
        for (Field f : new Field[]{UserAuth.class.getDeclaredField("userAuth"), EventBus.class.getDeclaredField("defaultInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Stores a logged-in user as a successful login does (UserAuth.login), then reads it back as the screens do (isLogin). */
    protected static QingChunUser loginAs(String userJson) {
        QingChunUser user = new Gson().fromJson(userJson, QingChunUser.class);
        UserAuth.getInstance().login(BaseApplication.getInstance(), user);
        UserAuth.getInstance().isLogin();
        return user;
    }

    /** A successful answer of the app's API carrying data. */
    protected static String ok(String data) {
        // statusCode is a string and the payload sits under content.data beside status 1 and msg.
        return "{\"statusCode\":\"200\",\"content\":{\"status\":1,\"data\":" + data + ",\"msg\":\"ok\"}}";
    }

    /** The named form values of the latest request to path, once it came, joined by "|". */
    protected static String sent(String path, String... names) {
        // Requests are sent asynchronously, so the form is read only once a request to path has
        // arrived.
        waitFor(() -> StubServer.last(path) != null);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            // A name the request lacks appends "null", e.g. sent(INDEX, "store_id", "x") gives
            // "77|null".
            sb.append(sb.length() > 0 ? "|" : "").append(StubServer.last(path).params.get(name));
        }
        return sb.toString();
    }

    protected static long count(String path) {
        // Counts every recorded request to path on any host since the last clear.
        return StubServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** MainActivity with the my tab shown. */
    protected static ActivityController<MainActivity> myTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_myisland).performClick();
        // The tab's content may appear only after looper work, so wait for a view it holds.
        waitFor(() -> main.get().findViewById(R.id.csi_my_wallet) != null);
        return main;
    }

    /** The next screen started, once it is. */
    protected static Intent started() {
        ShadowApplication app = shadowOf(BaseApplication.getInstance());
        // Peek does not consume, so polling here leaves the intent in place;
        // getNextStartedActivity then takes it, and the following call sees the one started after
        // it.
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** The next screen started, checked to be of the given class. */
    protected static Intent next(Class<?> screen) {
        Intent intent = started();
        // Compares by class name; an intent without a component makes getComponent() return null
        // and this line throw.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Calls what the pull-up gesture calls; the gesture itself needs a laid-out, scrolled list. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void pullUp(PullToRefreshBase<?> view) {
        // Reads the listener by its field name in the library, so renaming that field breaks this
        // call.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2>getField(view, "mOnRefreshListener2").onPullUpToRefresh(view);
    }

    /** Runs the main looper, where Volley delivers its answers, until done holds; fails after 5 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling comes before the check, so work already posted to the main looper is
            // delivered and a condition that holds returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The pause gives the network threads time to produce the answer that the next
                // idle delivers.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
