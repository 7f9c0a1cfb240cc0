package com.norvevik.lawyeru;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.ui.guide.GuideActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.splash.SplashActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class StartTest extends AppTestCase {

    /** A fresh install: splash, device registration, the guide, then Home with its four tabs. */
    @Test
    public void firstLaunchShowsTheGuideThenHome() throws Exception {
        App app = App.getInstance();
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor(() -> !PreferenceUtils.getString(app, "token").isEmpty());
        assertTrue(PreferenceUtils.getInt(app, "user_id") > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());

        GuideActivity guide = follow(GuideActivity.class);
        View start = guide.findViewById(R.id.guid_btn_start);
        assertEquals(View.INVISIBLE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guid_viewpager)).setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertFalse(PreferenceUtils.getBoolean(app, "isneedguide", true));

        HomeActivity home = follow(HomeActivity.class);
        assertTrue(texts(home).containsAll(java.util.Arrays.asList("咨询", "文书", "工具", "我的")));
    }
}
