/*
 * Base class for the app-level tests. It keeps one backend server per test class, gives each test
 * a fresh Glide, and offers helpers that move the app along the way a user would. launch builds an
 * activity through its full start-up and drains the main looper. follow takes the intent the app
 * last started, checks its target and launches it with that intent, so screens chain as they would
 * on a device. waitFor and idle advance the looper, with waitFor also letting real time pass, and
 * texts and wholeOnScreen read what a screen shows.
 */
package com.norvevik.lawyeru;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvevik.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host does: the manifest's App, activities started from the intents the app
 * sends, the backend stand-in on the port of the base_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static so that one server serves every test in a class; it is created lazily and shut down
     * after the class.
     */
    protected static BackendServer backend;

    @Before
    public void startBackend() throws IOException {
        // Only the first test after a start or a stopBackend creates the server; later tests reuse
        // it.
        if (backend == null) {
            backend = new BackendServer();
            // Listens on the port of the configured base url, so the app's requests reach it
            // unchanged; Uri.getPort gives -1 if base_url names no port.
            backend.start(Uri.parse(App.getInstance().getString(R.string.base_url)).getPort());
        }
    }

    /**
     * Each test gets a Glide with no job from an earlier test: Robolectric drops the main looper's
     * messages between tests, so a job whose delivery was dropped never ends, and Glide would hang a
     * later load of the same url onto it.
     */
    @Before
    public void freshGlide() throws Exception {
        // tearDown isn't public, so it is reached by reflection, and it is invoked with a null
        // target because it is static.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    @AfterClass
    public static void stopBackend() throws IOException {
        if (backend != null) {
            // Clearing the field lets startBackend create a new server for the next class, or for
            // the next test when a test calls stopBackend itself.
            backend.shutdown();
            backend = null;
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the views are attached
        // before the looper is drained.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the app started last, checking its class. */
    protected static <T extends Activity> T follow(Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each follow consumes one
        // start; a null intent fails the test instead of launching.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: replies arrive from the io threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds of wall time. A condition that is already true returns at once,
        // without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** Whether the view is drawn whole in its window, nothing clipping it. */
    protected static boolean wholeOnScreen(View view) {
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false when no part is visible; the size checks catch
        // partial clipping, e.g. a 200-pixel-tall view with 120 pixels visible gives a rect 120
        // high.
        return view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /** The texts a person sees on the screen, in layout order. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so the walk does not descend into it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; buttons and edit texts count too, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, which gives the texts in layout
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
