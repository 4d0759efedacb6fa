package com.valledex.ice.fadasikao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The README's start command: the app from its launcher, with the server stand-in's seed data; prints the main screen and saves a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        StubServer.loadSeed("stubs/seed.json");
        List<Intent> opened = StartTest.runSplash();
        // The activity class is looked up by name from the first intent, so either the guide or
        // the main screen can come first. setup() takes it through create, start and resume. An
        // empty intent list throws IndexOutOfBoundsException here.
        Activity screen = Robolectric.buildActivity(Class.forName(StartTest.screen(opened.get(0))).asSubclass(Activity.class), opened.get(0)).setup().get();
        if (!(screen instanceof MainActivity)) { // the first run shows the guide: its last page enters the app
            ((ViewPager) screen.findViewById(R.id.vp_install)).setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.bt_enter_install).performClick();
            screen = Robolectric.buildActivity(MainActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        }
        long end = System.currentTimeMillis() + 2000;
        // The condition only turns true once two real seconds have passed, which gives work the
        // screen started time to finish before anything is read.
        waitFor(() -> System.currentTimeMillis() > end);
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(root);
        // Math.max keeps the bitmap at least 1×1, because createBitmap rejects a zero width or
        // height, as a view that was never laid out reports.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so the target folder must exist or
        // FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }

    /**
     * Depth-first walk that returns at any view not VISIBLE, so a hidden subtree prints nothing
     * even where its children are visible. Empty TextViews are skipped. A WebView prints only what
     * the shadow recorded from its last loadDataWithBaseURL call, and nothing for pages loaded any
     * other way.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            System.out.println("[web page] " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
