/*
 * Tests app start in Robolectric: a first launch registers the device, shows the guide and reaches
 * Home, and later launches skip the guide. Each test drives SplashActivity and then watches the
 * stored token and user_id change. It advances the main looper's clock so the splash screen's
 * delayed hand-off runs, and then follows the next screen.
 */
package com.norvevik.lawyeru;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.ui.guide.GuideActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.login.LoginActivity;
import com.norvevik.lawyeru.ui.splash.SplashActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class StartTest extends AppTestCase {

    /**
     * A fresh install: splash, device registration, the guide, then Home with its four tabs; a
     * later launch goes straight to Home as the same device user.
     */
    @Test
    public void firstLaunchShowsTheGuideThenHome() throws Exception {
        App app = App.getInstance();
        SplashActivity splash = launch(SplashActivity.class, null);
        // An empty stored token means registration has not finished, so a non-empty token marks
        // the moment the device user exists.
        waitFor(() -> !PreferenceUtils.getString(app, "token").isEmpty());
        int userId = PreferenceUtils.getInt(app, "user_id");
        assertTrue(userId > 0);
        // Moves the main looper's clock on 3 s so the splash screen's delayed step runs and it
        // finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());

        GuideActivity guide = follow(GuideActivity.class);
        View start = guide.findViewById(R.id.guid_btn_start);
        // The start button stays invisible until the pager shows the guide's last page, which is
        // index 2 here.
        assertEquals(View.INVISIBLE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guid_viewpager)).setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // The default passed is true, so reading false proves that the start tap wrote the flag.
        assertFalse(PreferenceUtils.getBoolean(app, "isneedguide", true));

        HomeActivity home = follow(HomeActivity.class);
        assertTrue(texts(home).containsAll(java.util.Arrays.asList("咨询", "文书", "工具", "我的")));

        // Clearing the token lets the next waitFor detect the second launch's registration; the
        // same user_id afterwards shows the device keeps its user.
        PreferenceUtils.putString(app, "token", "");
        launch(SplashActivity.class, null);
        waitFor(() -> !PreferenceUtils.getString(app, "token").isEmpty());
        assertEquals(userId, PreferenceUtils.getInt(app, "user_id"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        follow(HomeActivity.class);
    }

    /** Logged in through the login screen: the next launch logs in again with what it stored. */
    @Test
    public void launchWhenLoggedInLogsInAgain() throws Exception {
        App app = App.getInstance();
        // Marks the guide as seen so the later splash goes to Home rather than to GuideActivity.
        PreferenceUtils.putBoolean(app, "isneedguide", false);
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.fragment_login_bt).performClick();
        waitFor(() -> PreferenceUtils.getBoolean(app, "islogin"));
        follow(HomeActivity.class);
        String loginToken = PreferenceUtils.getString(app, "token");

        launch(SplashActivity.class, null);
        // The relaunch counts as logged in again only once the stored token differs from the one
        // the login screen left.
        waitFor(() -> !PreferenceUtils.getString(app, "token").equals(loginToken));
        assertEquals(1, PreferenceUtils.getInt(app, "user_id"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        follow(HomeActivity.class);
    }
}
