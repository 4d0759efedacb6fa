package com.valledex.ice.fadasikao;

import android.os.Looper;

import com.google.gson.Gson;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.QingChunUser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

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
        for (Field f : new Field[]{UserAuth.class.getDeclaredField("userAuth"), EventBus.class.getDeclaredField("defaultInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Stores a logged-in user as a successful login does (UserAuth.login); the fields are QingChunUser's JSON keys. */
    protected static QingChunUser loginAs(String userJson) {
        QingChunUser user = new Gson().fromJson(userJson, QingChunUser.class);
        UserAuth.getInstance().login(BaseApplication.getInstance(), user);
        return user;
    }

    /** Runs the main looper, where Volley delivers its answers, until done holds; fails after 5 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
