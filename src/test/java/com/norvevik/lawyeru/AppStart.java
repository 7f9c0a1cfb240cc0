/*
 * Drives the app from its splash screen to the home screen and records each screen it passes.
 * start launches the splash and advances the main looper in 20 ms steps until the app has asked
 * for another activity. If that activity is the guide, start follows it, records its first and
 * last pages and presses its start button. Either way it then follows into home and records that
 * screen. show draws an activity's window into a bitmap, saves it as a PNG named after the step,
 * and prints the class name, the file and the visible texts that AppTestCase.texts collects.
 */
package com.norvevik.lawyeru;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvevik.lawyeru.ui.guide.GuideActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the backend stand-in and the manifest's launcher activity under
 * Robolectric. It lets the splash run, then prints the texts of each screen it reaches and writes a
 * PNG of it to target/screens/. Not part of the test run (its name doesn't end in Test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        launch(SplashActivity.class, null);
        // Waits at most 150 rounds of 20 ms, about three seconds, on both the real clock and the
        // looper's clock, so delayed posts and replies from other threads both get their turn;
        // peek leaves the intent queued for follow to take.
        for (int i = 0; i < 150 && shadowOf(App.getInstance()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        Activity screen;
        // Only the guide path needs extra steps before home starts; without a guide the splash's
        // intent is the home one that follow takes below.
        if (shadowOf(App.getInstance()).peekNextStartedActivity().getComponent().getClassName()
                .equals(GuideActivity.class.getName())) {
            GuideActivity guide = follow(GuideActivity.class);
            show(guide, "guide");
            ((ViewPager) guide.findViewById(R.id.guid_viewpager)).setCurrentItem(2);
            // Lets the page change settle before the second snapshot.
            idle();
            show(guide, "guide-last-page");
            // This click is what starts HomeActivity on the guide path.
            guide.findViewById(R.id.guid_btn_start).performClick();
        }
        screen = follow(HomeActivity.class);
        waitFor(() -> true);
        // Real time for home's requests to answer on their own threads; the idle after it delivers
        // their results before the snapshot.
        Thread.sleep(500);
        idle();
        show(screen, "home");
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the laid-out size of the window; Bitmap.createBitmap rejects a width or height of
        // zero, so the activity must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the directory exists, which is fine; a PNG of the same name is
        // overwritten.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
        for (String text : texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
