/*
 * Robolectric tests of the home screen's four tabs, with the select_tab extra choosing which one
 * opens. Counsel covers the update prompt, the app download, the turning banner, the case list and
 * the charge page; Documents covers the template grid and its banner; Tools covers the calculator
 * and the web pages; Mine covers login gating. Small helpers launch the screen on a tab, take the
 * fragment in the realcontent container, switch tabs through the TabHost, and wait for lists, the
 * banner pager and the update prompt to appear, since these fill from network replies. logIn fills
 * the login form and returns only after the islogin preference turns true, which the Mine test
 * needs before it follows the next screen.
 */
package com.norvevik.lawyeru;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.ui.calculator.CalculatorActivity;
import com.norvevik.lawyeru.ui.counselmanager.CounselManagerActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.home.counsel.CounselFragment;
import com.norvevik.lawyeru.ui.home.counsel.counselmessage.CounselMessageActivity;
import com.norvevik.lawyeru.ui.home.document.DocumentFragment;
import com.norvevik.lawyeru.ui.home.instrument.InstrumentFragment;
import com.norvevik.lawyeru.ui.home.mine.MineFragment;
import com.norvevik.lawyeru.ui.login.LoginActivity;
import com.norvevik.lawyeru.ui.minesettings.MineSettingActivity;
import com.norvevik.lawyeru.ui.ordermanager.OrderManagerActivity;
import com.norvevik.lawyeru.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test launches its own HomeActivity; tab indexes are 0 Counsel, 1 Documents, 2 Tools, 3
 * Mine, as tabsSwitchTheirFragments pairs them.
 */
public class HomeJobsTest extends AppTestCase {

    private static HomeActivity home(int tab) {
        Intent intent = new Intent(App.getInstance(), HomeActivity.class).putExtra("select_tab", tab);
        return launch(HomeActivity.class, intent);
    }

    private static Fragment shown(HomeActivity home) {
        // The fragment now in the realcontent container; it changes with each tab switch.
        return home.getSupportFragmentManager().findFragmentById(R.id.realcontent);
    }

    /** Switches tabs as a tap on the tab bar does (Robolectric's TabHost keeps no tab buttons). */
    private static void tab(HomeActivity home, int index) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Idling runs the pending fragment transaction, so shown() already returns the new tab's
        // fragment.
        idle();
    }

    private static RecyclerView list(HomeActivity home) throws Exception {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // The test waits for laid-out children rather than an adapter count, because callers click
        // child views.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** The banner's pager once its pages have arrived. */
    private static ViewPager banner(HomeActivity home) throws Exception {
        ViewPager banner = ((ConvenientBanner) home.findViewById(R.id.convenientBanner)).getViewPager();
        // The adapter is null until the banner pages have arrived.
        waitFor(() -> banner.getAdapter() != null);
        return banner;
    }

    private static DialogFragment updatePrompt(HomeActivity home) {
        // The prompt lives in the shown fragment's child manager under the tag PromptDialog; this
        // is null before it appears and after it is dismissed.
        return (DialogFragment) shown(home).getChildFragmentManager().findFragmentByTag("PromptDialog");
    }

    private static void logIn(LoginActivity login) throws Exception {
        ((EditText) login.findViewById(R.id.username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.fragment_login_bt).performClick();
        // The login request replies off the main thread, so the test waits for the saved flag
        // rather than for the click.
        waitFor(() -> PreferenceUtils.getBoolean(App.getInstance(), "islogin"));
    }

    /** The select_tab extra picks the first tab; each tab shows its own fragment. */
    @Test
    public void tabsSwitchTheirFragments() {
        HomeActivity home = home(2);
        // select_tab 2 opens the Tools fragment directly.
        assertTrue(shown(home) instanceof InstrumentFragment);
        tab(home, 1);
        assertTrue(shown(home) instanceof DocumentFragment);
        tab(home, 3);
        assertTrue(shown(home) instanceof MineFragment);
        tab(home, 0);
        assertTrue(shown(home) instanceof CounselFragment);
    }

    /**
     * Counsel tab: turning banners, the case grid, the charge page, the update prompt and its
     * download, opened once it completes (not when it failed).
     */
    @Test
    public void counselTab() throws Exception {
        HomeActivity home = home(0);
        // The prompt appears once the version check replies.
        waitFor(() -> updatePrompt(home) != null);
        updatePrompt(home).getDialog().findViewById(R.id.confirm_tv).performClick();
        idle();
        // Confirm dismisses the prompt and starts the download.
        assertNull(updatePrompt(home));
        DownloadManager downloads = (DownloadManager) home.getSystemService(HomeActivity.DOWNLOAD_SERVICE);
        // A Query with no filter lists every download, so the first row is the update's request.
        Cursor enqueued = downloads.query(new DownloadManager.Query());
        assertTrue(enqueued.moveToFirst());
        long id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/files/lawyeru-2.apk"));
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // A failed download followed by the same completion broadcast must start nothing.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        home.sendBroadcast(done);
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The same broadcast after success opens the apk with the package-archive type.
        home.sendBroadcast(done);
        idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());

        ViewPager banner = banner(home);
        assertEquals(2, banner.getAdapter().getCount());
        // Three seconds of looper time must turn the banner from page 0 to page 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurrentItem());
        // Page 0 carries a url, so a tap opens the web screen with its title and address.
        banner.getChildAt(0).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("免费法律咨询", web.getStringExtra("webactivittitle"));
        assertTrue(web.getStringExtra("web_view_url").endsWith("/files/counsel-guide.html"));

        list(home).getChildAt(2).performClick();
        // Child 2 is the third case, and it opens its messages with caseid 3.
        assertEquals(3, follow(CounselMessageActivity.class).getIntent().getIntExtra("caseid", 0));

        // The toolbar's right text opens the charge page.
        home.findViewById(R.id.simple_toolbar_right_tv).performClick();
        assertTrue(texts(follow(WebViewActivity.class)).contains("收费标准"));
    }

    /** Back on the counsel tab the banner keeps its own pages, and a tap on the one without url stays. */
    @Test
    public void bannerPagesAfterReturningToCounselTab() throws Exception {
        HomeActivity home = home(0);
        waitFor(() -> updatePrompt(home) != null);
        tab(home, 1);
        // Leaving the tab and coming back must not change the banner; it still has its two pages.
        tab(home, 0);
        ViewPager banner = banner(home);
        assertEquals(2, banner.getAdapter().getCount());
        // Page 1 has no url, so a tap on it starts nothing.
        banner.getChildAt(1).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** "Ignore" on the update prompt is remembered: the same version is not offered again. */
    @Test
    public void ignoredUpdateIsNotOfferedAgain() throws Exception {
        HomeActivity home = home(0);
        waitFor(() -> updatePrompt(home) != null);
        updatePrompt(home).getDialog().findViewById(R.id.ignore_tv).performClick();
        idle();
        // Ignore is kept in the ignore_update preference.
        assertTrue(PreferenceUtils.getBoolean(home, "ignore_update"));

        HomeActivity again = home(0);
        // Waiting for the list and banner, then half a second of real time and an idle, gives the
        // version check time to answer; a null prompt then means it was suppressed, not still on
        // its way.
        list(again);
        banner(again);
        Thread.sleep(500);
        idle();
        assertNull(updatePrompt(again));
    }

    /** Documents tab: the template grid and its banner (DocumentJobsTest opens a template from it). */
    @Test
    public void documentsTab() throws Exception {
        HomeActivity home = home(1);
        list(home);
        assertTrue(texts(home).containsAll(Arrays.asList("借款合同", "房屋租赁合同", "劳动合同", "离婚协议书")));
        ImageView banner = home.findViewById(R.id.doc_iv);
        waitFor(() -> banner.getDrawable() != null);
        ((DocumentFragment) shown(home)).showBanners(new ArrayList<>()); // a reply of no banners
    }

    /** With the server out of reach, the Counsel and Documents tabs tell each failed request, the banner's too. */
    @Test
    public void tabsTellWhenTheServerIsOutOfReach() throws Exception {
        stopBackend();
        for (int tab : new int[] {0, 1}) {
            // The count before each launch is the baseline, so each tab must add its own two
            // failure toasts.
            int shown = ShadowToast.shownToastCount();
            home(tab);
            waitFor(() -> ShadowToast.shownToastCount() >= shown + 2);
            assertEquals(App.getInstance().getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Tools tab: the calculator and the two explanation pages, title and url shown. */
    @Test
    public void toolsTab() throws Exception {
        HomeActivity home = home(2);
        RecyclerView items = list(home);
        // Children 0, 1 and 2 open the calculator, the explanation page and the price page.
        items.getChildAt(0).performClick();
        follow(CalculatorActivity.class);
        items.getChildAt(1).performClick();
        WebViewActivity explain = follow(WebViewActivity.class);
        assertTrue(texts(explain).contains("说明"));
        // The exact url loaded into the WebView is checked, not just the title.
        assertEquals("http://static.app.example/api/explain.html",
                shadowOf((WebView) explain.findViewById(R.id.web_view)).getLastLoadedUrl());
        items.getChildAt(2).performClick();
        WebViewActivity price = follow(WebViewActivity.class);
        assertEquals("http://static.app.example/api/price.html",
                shadowOf((WebView) price.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Mine tab: logged out, login first and then the pending screen; logged in, the phone in three parts. */
    @Test
    public void mineTab() throws Exception {
        HomeActivity home = home(3);
        // Logged out, the Mine tab shows "未登录".
        assertTrue(texts(home).contains("未登录"));
        home.findViewById(R.id.mine_head_iv).performClick();
        // Tapping the head while logged out goes to login.
        follow(LoginActivity.class);

        home.findViewById(R.id.mine_order_manage).performClick();
        LoginActivity login = follow(LoginActivity.class);
        // After logging in, the order screen opens next and the login screen finishes.
        logIn(login);
        follow(OrderManagerActivity.class);
        assertTrue(login.isFinishing());

        // A fresh screen reads the saved login state, so the logged-out text is gone.
        HomeActivity mine = home(3);
        assertFalse(texts(mine).contains("未登录"));
        ImageView head = mine.findViewById(R.id.mine_head_iv);
        waitFor(() -> head.getDrawable() != null);
        head.performClick();
        // Logged in, a tap on the head starts nothing.
        assertNull(shadowOf(mine).getNextStartedActivity());
        mine.findViewById(R.id.mine_set_manager).performClick();
        follow(MineSettingActivity.class);
        mine.findViewById(R.id.mine_counsel_manager).performClick();
        follow(CounselManagerActivity.class);
    }
}
