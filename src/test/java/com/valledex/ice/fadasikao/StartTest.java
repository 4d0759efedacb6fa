/*
 * Robolectric tests of the start flow: the splash's first-run and cached-token handling, the
 * install guide, the main screen's tabs, shopping broadcast, back key and update dialog, and
 * binding of the video service. runSplash and screen are package-level helpers that StartApp
 * reuses. Server answers are registered with StubServer before the screen that requests them is
 * built. The first-run test calls runSplash twice in one test and relies on the preferences
 * written by the first run still being there for the second.
 */
package com.valledex.ice.fadasikao;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.thinksns.sociax.t4.android.ThinksnsActivity;
import com.valledex.ice.fadasikao.Activity.InstallActivity;
import com.valledex.ice.fadasikao.Activity.LoginActivity;
import com.valledex.ice.fadasikao.Activity.StartActivity;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.fragment.ClassifyFragment;
import com.valledex.ice.fadasikao.fragment.HomePageFragment;
import com.valledex.ice.fadasikao.fragment.MyIslandFragment;
import com.valledex.ice.fadasikao.fragment.ShopCartFragment4;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    /** Runs the splash: its 2 s timer on the looper clock, then its start thread in real time; returns every screen it opened (until 300 ms after the first). */
    static List<Intent> runSplash() throws InterruptedException {
        // Building the splash alone does not wait. idleFor then advances the paused main-looper
        // clock by 2.1 s, which is just past the 2 s timer, without sleeping.
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowApplication app = shadowOf(BaseApplication.getInstance());
        List<Intent> started = new ArrayList<>();
        // Polls every 50 ms for up to 3 s of real time, because the start thread runs outside the
        // looper clock. An empty result means nothing was started within those 3 s.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
                // Only the first intent moves the deadline. For example, with the deadline at
                // t=3000 and a first intent found at t=1200, the deadline becomes min(3000,
                // 1500)=1500. That still leaves time to catch a duplicate launch, while later
                // intents leave the deadline as it is.
                end = started.isEmpty() ? Math.min(end, System.currentTimeMillis() + 300) : end;
                started.add(i);
            }
        }
        return started;
    }

    /**
     * Reads the target class of an explicit intent. An intent without a component throws
     * NullPointerException here.
     */
    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void splashShowsGuideOnFirstRunThenOpensMainOnce() throws Exception {
        List<Intent> first = runSplash();
        // Exactly one screen is expected, so a duplicate launch within the 300 ms window fails
        // here.
        assertEquals(1, first.size());
        assertEquals(InstallActivity.class.getName(), screen(first.get(0)));
        Context app = BaseApplication.getInstance();
        // The first run stores store id 77 and sets the first-run flag. The second runSplash reads
        // that flag and opens MainActivity instead of the guide.
        assertEquals("77", app.getSharedPreferences("test", Context.MODE_PRIVATE).getString("store_id", null));
        assertTrue(app.getSharedPreferences("isfirst", Context.MODE_PRIVATE).getBoolean("isFirst", false));

        List<Intent> second = runSplash();
        assertEquals(1, second.size());
        assertEquals(MainActivity.class.getName(), screen(second.get(0)));
        // With no user logged in, the second start sends no server request at all.
        assertTrue(StubServer.requests().isEmpty());
    }

    @Test
    public void splashChecksCachedTokenAndDropsExpiredLogin() throws Exception {
        loginAs("{\"user_id\":\"9\",\"token\":\"tok9\",\"nickname\":\"Ann\"}");
        // Status 0 in the content is the answer the splash treats as an expired token.
        StubServer.answer("api.course-mall.example", "/Home/Account/isLogined",
                "{\"statusCode\":\"200\",\"content\":{\"status\":0,\"msg\":\"token状态已失效\"}}");
        List<Intent> started = runSplash();
        // The splash must send the cached token, and the expired login must then be cleared from
        // the preferences, from memory and from the application's flag.
        assertEquals("tok9", StubServer.last("/Home/Account/isLogined").params.get("token"));
        assertNull(BaseApplication.getInstance().getSharedPreferences("qingchundao", Context.MODE_PRIVATE).getString("token", null));
        assertNull(UserAuth.getInstance().getUserInfo()); // the user loaded into memory goes too
        assertFalse(BaseApplication.getInstance().isLogin());
        // Dropping the login still leads to exactly one opened screen.
        assertEquals(1, started.size());
    }

    @Test
    public void guideLastPageOpensMain() {
        InstallActivity guide = Robolectric.buildActivity(InstallActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_install);
        // Jumps without animation to index 2, the guide's last page. The looper is idled so the
        // page change is handled before the button is clicked.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.bt_enter_install).performClick();
        assertEquals(MainActivity.class.getName(), screen(shadowOf(guide).getNextStartedActivity()));
        // Entering also finishes the guide, so back does not lead to it again.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainTabsSwitchFragmentsAndDiscoverNeedsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_main);
        assertEquals(5, tabs.getChildCount());
        // Indexed by tab position. Index 2 is null because the middle tab starts another screen
        // instead of showing a fragment.
        Class<?>[] shown = {HomePageFragment.class, ClassifyFragment.class, null, ShopCartFragment4.class, MyIslandFragment.class};
        // Tabs are visited out of order and end on home. The looper is idled after each click so
        // the fragment change is applied before visibleFragment looks.
        for (int i : new int[]{1, 3, 4, 0}) {
            ((RadioButton) tabs.getChildAt(i)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown[i].isInstance(visibleFragment(main)));
        }
        ((RadioButton) tabs.getChildAt(2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
        // Without a login, the middle tab opens LoginActivity, and the visible fragment becomes
        // MyIslandFragment rather than the home page shown just before.
        assertTrue(visibleFragment(main) instanceof MyIslandFragment);

        // Once a user is logged in, the same tab starts ThinksnsActivity instead of the login
        // screen.
        loginAs("{\"user_id\":\"9\",\"token\":\"tok9\"}");
        ((RadioButton) tabs.getChildAt(2)).performClick();
        assertEquals(ThinksnsActivity.class.getName(), screen(shadowOf(main).getNextStartedActivity()));
    }

    /**
     * Returns the first fragment in the manager's list that is added and not hidden, or null if
     * there is none. Null list entries are skipped. The result depends on MainActivity hiding the
     * other tab fragments, since with several non-hidden fragments the first one in the list wins.
     */
    static Fragment visibleFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void goShoppingBroadcastBackTwiceAndVersionCheck() {
        StubServer.answer("app.example", "/Home/Index/getVersion",
                "{\"statusCode\":\"200\",\"content\":{\"android\":[{\"version\":\"2.0\",\"url\":\"http://app.example/new.apk\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update dialog shows up only some time after setup, so the test waits for it instead
        // of reading it at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog starts an intent whose data is the apk URL from the server's
        // answer.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://app.example/new.apk", shadowOf(main).getNextStartedActivity().getDataString());

        // The action string must match the receiver MainActivity registers. Once the looper runs
        // it, the shopping tab must be the one checked.
        main.sendBroadcast(new Intent("com.qcd.ice.qingchundao.goshopping"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.rb_shopping, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());

        // The first back press only shows a toast and keeps the activity, and a second press right
        // after finishes it. The KeyEvent argument is null, so onKeyDown may use only the key
        // code.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(main.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void videoServiceIsBoundForTheApplication() {
        BaseApplication app = BaseApplication.getInstance();
        VideoService service = Robolectric.buildService(VideoService.class).create().get();
        // Registers this service's binder with the application's shadow, so that a bindService for
        // VideoService from the application connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class), service.onBind(null));
        // A one-element array lets the lambda hand back its result, because captured locals must
        // be effectively final.
        VideoService[] got = new VideoService[1];
        BaseApplication.getInstance().getVideoService(bound -> got[0] = bound);
        // The connection callback is posted to the main looper, so idle delivers it before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(service, got[0]);
    }
}
