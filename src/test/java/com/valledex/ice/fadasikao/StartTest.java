package com.valledex.ice.fadasikao;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.valledex.ice.fadasikao.Activity.StartActivity;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    /** Drains every activity start recorded so far. */
    static List<Intent> startedActivities() {
        ShadowApplication app = shadowOf(BaseApplication.getInstance());
        List<Intent> intents = new ArrayList<>();
        for (Intent i = app.getNextStartedActivity(); i != null; i = app.getNextStartedActivity()) {
            intents.add(i);
        }
        return intents;
    }

    @Test
    public void splashWithoutTokenOpensMainOnceAndSeedsPreferences() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the splash timer runs out
        List<Intent> started = new ArrayList<>();
        long end = System.currentTimeMillis() + 4500;
        while (System.currentTimeMillis() < end) {
            waitFor(() -> true);
            started.addAll(startedActivities());
            Thread.sleep(50);
        }
        assertEquals(1, started.size());
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        Context app = BaseApplication.getInstance();
        assertEquals("77", app.getSharedPreferences("test", Context.MODE_PRIVATE).getString("store_id", null));
        assertTrue(app.getSharedPreferences("isfirst", Context.MODE_PRIVATE).getBoolean("isFirst", false));
    }
}
