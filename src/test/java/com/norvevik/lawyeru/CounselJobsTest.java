/*
 * Robolectric tests that walk the counsel flow end to end: a case type opens the message screen,
 * which hands a question to the matching screen, whose timed steps open the chat, and the counsel
 * list reopens that chat. Screens are started through the base class's launch and follow helpers,
 * and the tests check results against the server the base class serves, through the same data
 * repository the app uses. The main looper is paused, so timers and animations only move when a
 * test advances it with idleFor. The application singleton and its preferences carry sign-in state
 * and the saved question between steps.
 */
package com.norvevik.lawyeru;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.CounselBean;
import com.norvevik.data.bean.login.LoginUserData;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.ui.chat.ChatActivity;
import com.norvevik.lawyeru.ui.citychoose.CityChooseActivity;
import com.norvevik.lawyeru.ui.citychoose.model.City;
import com.norvevik.lawyeru.ui.counselmanager.CounselManagerActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.home.counsel.CounselHelperBean;
import com.norvevik.lawyeru.ui.home.counsel.counselmessage.CounselMessageActivity;
import com.norvevik.lawyeru.ui.login.LoginActivity;
import com.norvevik.lawyeru.ui.matchlawyer.MatchLawyerActivity;
import com.norvevik.lawyeru.util.JsonUtils;
import com.norvevik.lawyeru.util.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a lawyer: the counsel message, the city chooser, matching, and my counsels. */
public class CounselJobsTest extends AppTestCase {

    private static final String PHONE = "13800138000";
    private static final String PWD = "123456";

    /**
     * The one application instance whose repository, preferences and started-activity queue every
     * test inspects.
     */
    private final App app = App.getInstance();

    /** The message screen as the Counsel tab opens it for the case type "劳动纠纷" (id 2). */
    private CounselMessageActivity counselMessage() {
        // Both extras are 2, which is what assertCounsel expects for case id and source id.
        return launch(CounselMessageActivity.class, new Intent(app, CounselMessageActivity.class)
                .putExtra("caseid", 2).putExtra("source_id", 2));
    }

    /** What the login screen does on success: the server's login, then the saved state. */
    private void signIn() {
        // Blocks on the repository's login with the MD5 of the password, so the token and user id
        // stored below come from a real server reply.
        BaseBean<LoginUserData> login = app.getDataRepository().login(PHONE, Md5Util.md5(PWD)).toBlocking().single();
        PreferenceUtils.put(app, "islogin", true);
        PreferenceUtils.put(app, "user_home", PHONE);
        PreferenceUtils.put(app, "user_pwd", Md5Util.md5(PWD));
        PreferenceUtils.put(app, "user_id", login.data.getId());
        PreferenceUtils.put(app, "token", login.token);
    }

    /** The waiting screen's timer sends the match at 5 s; the reply's 2 s animation opens the next screen. */
    private Intent matched(MatchLawyerActivity match) throws Exception {
        View received = match.findViewById(R.id.waiting_layer_received);
        // Each poll of waitFor moves the paused main looper on 200 ms, so virtual time steps
        // towards the 5 s timer until the received step becomes visible.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return received.getVisibility() == View.VISIBLE;
        });
        // Three seconds covers the reply's 2 s animation with room to spare; the chat intent is
        // only queued after it ends.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(app).getNextStartedActivity();
    }

    private List<CounselBean> openCounsels() {
        // Takes the first emission of the counsels call and returns its data list; tests compare
        // its size before and after a match.
        return app.getDataRepository().getCounsels(0).toBlocking().single().data;
    }

    @Test
    public void questionIsSavedAndHandedToMatching() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        RecyclerView caseTypes = home.findViewById(R.id.recycler_view);
        waitFor(() -> caseTypes.getAdapter().getItemCount() > 0);
        // The second case-type row, whose case id assertCounsel expects to be 2.
        caseTypes.findViewHolderForAdapterPosition(1).itemView.performClick();
        CounselMessageActivity message = follow(CounselMessageActivity.class);
        // The message screen already shows 深圳 before any city is chosen, and that city is what
        // gets handed on.
        assertTrue(texts(message).contains("深圳"));
        ((EditText) message.findViewById(R.id.counsel_msg_et)).setText("公司拖欠工资三个月怎么办");
        message.findViewById(R.id.counsel_message_bt).performClick();

        Intent match = shadowOf(app).getNextStartedActivity();
        assertEquals(MatchLawyerActivity.class.getName(), match.getComponent().getClassName());
        assertCounsel(match.getParcelableExtra("counsel_msg"));
        // read back as the chat does when the user changes the lawyer
        assertCounsel(JsonUtils.fromJson(PreferenceUtils.getString(app, "counsel_content_sp"), CounselHelperBean.class));
    }

    private static void assertCounsel(CounselHelperBean bean) {
        assertEquals(2, bean.getCaseId());
        assertEquals("深圳", bean.getCityName());
        assertEquals(2, bean.getSourceId());
        assertEquals("公司拖欠工资三个月怎么办", bean.getContent());
    }

    @Test
    public void cityChooserFindsSortsAndReturnsTheCity() throws Exception {
        CounselMessageActivity message = counselMessage();
        message.findViewById(R.id.choose_city_rl).performClick();
        CityChooseActivity chooser = follow(CityChooseActivity.class);
        ListView list = chooser.findViewById(R.id.country_lvcountry);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        GridView hot = chooser.findViewById(R.id.id_gv_remen);
        assertEquals(6, hot.getAdapter().getCount());
        List<String> cities = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            cities.add(((City) list.getItemAtPosition(i)).getName());
        }
        // The expected order follows the names' pinyin spelling (beijing, changsha, chengdu,
        // chongqing, ...), not the order of the characters.
        assertEquals(Arrays.asList("北京", "长沙", "成都", "重庆", "东莞", "佛山", "广州", "杭州", "合肥", "南京",
                "青岛", "上海", "深圳", "苏州", "天津", "武汉", "厦门", "西安", "郑州", "珠海"), cities);

        View sideBar = chooser.findViewById(R.id.sidrbar);
        // The middle of the seventh of 27 equal bands of the bar's height; for a 270-pixel bar
        // that is 270 × 6.5 / 27 = 65.
        float g = sideBar.getHeight() * 6.5f / 27;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, g, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, g, 0));
        idle();
        // Touching that band must scroll the list so 广州 is the first row seen.
        assertEquals("广州", ((City) list.getItemAtPosition(list.getFirstVisiblePosition())).getName());

        EditText filter = chooser.findViewById(R.id.filter_edit);
        // Filtering matches a pinyin fragment as well as the Chinese name two lines down; texts
        // idles first, so the filtered rows are laid out before they are read.
        filter.setText("chong");
        assertEquals(Arrays.asList("重庆"), texts(list, R.id.city_name));
        filter.setText("广州");
        assertEquals(Arrays.asList("广州"), texts(list, R.id.city_name));

        list.performItemClick(null, 0, 0); // the header, outside the grid
        assertFalse(chooser.isFinishing());
        // The first row after the headers is the one filtered city, so clicking it returns 广州 and
        // ends the chooser.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertTrue(chooser.isFinishing());
        // The chooser's result code and intent are handed to the message screen by hand, so its
        // result handling writes the chosen city into the label.
        shadowOf(message).receiveResult(new Intent(message, CityChooseActivity.class),
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("广州", ((TextView) message.findViewById(R.id.counselmessage_choose_city_tv)).getText().toString());
    }

    /** Before the cities have come (the server out of reach), typing and the side bar do nothing. */
    @Test
    public void cityChooserWithoutItsCities() throws Exception {
        // Stopped before launch, so the city list never arrives and the filter and side bar act on
        // an empty chooser.
        stopBackend();
        CityChooseActivity chooser = launch(CityChooseActivity.class, null);
        ((EditText) chooser.findViewById(R.id.filter_edit)).setText("广州");
        View sideBar = chooser.findViewById(R.id.sidrbar);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, sideBar.getHeight() / 2f, 0));
        assertFalse(chooser.isFinishing());
    }

    /** The texts of the list rows' views with that id. */
    private static List<String> texts(ListView list, int id) {
        // Idles first so filter results and layout posted to the looper have reached the child
        // views.
        idle();
        List<String> texts = new ArrayList<>();
        // Only rows laid out as children are read, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Rows without a view of that id, such as headers, are skipped.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** Native graphics: text measured as drawn, for where the steps land on the screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void matchOpensTheChatWithTheMatchedLawyer() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.username)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fragment_login_bt).performClick();
        waitFor(() -> PreferenceUtils.getBoolean(app, "islogin"));
        // Clears the screen the login itself started, so it is not taken later as the next started
        // activity.
        shadowOf(app).clearNextStartedActivities();

        // Counted before the match, so the new counsel shows as exactly one more at the end.
        int before = openCounsels().size();
        CounselMessageActivity message = counselMessage();
        ((EditText) message.findViewById(R.id.counsel_msg_et)).setText("加班费怎么算");
        message.findViewById(R.id.counsel_message_bt).performClick();
        MatchLawyerActivity match = follow(MatchLawyerActivity.class);
        Intent chat = matched(match);

        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(match.isFinishing());
        // each waiting step is seen where its move ends
        for (int step : new int[]{R.id.waiting_layer_findlayer, R.id.waiting_layer_waiting_receive, R.id.waiting_layer_received}) {
            assertTrue(wholeOnScreen(match.findViewById(step)));
        }
        TextView timer = match.findViewById(R.id.waiting_layer_timeview);
        String stoppedAt = timer.getText().toString();
        // Six more seconds of looper time leave the text unchanged, showing the timer stops once a
        // lawyer is matched.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(stoppedAt, timer.getText().toString());
        assertEquals(before + 1, openCounsels().size());
        assertEquals(1001, chat.getIntExtra("lawyer_id", 0));
        assertEquals("张明", chat.getStringExtra("lawyer_name"));
        assertEquals("加班费怎么算", chat.getStringExtra("content"));
        // The default passed is the opposite of the expected value, so the assertion fails if the
        // extra is missing; the same holds for the other extra checks.
        assertFalse(chat.getBooleanExtra("is_from_document", true));
        // The newest open counsel is taken as the one this match made; its id must equal the
        // chat's conversation id.
        CounselBean counsel = openCounsels().get(openCounsels().size() - 1);
        assertEquals(chat.getIntExtra("conversation_id", 0), counsel.getId());
        assertEquals("加班费怎么算", counsel.getContent());
    }

    @Test
    public void documentMatchOpensTheChatForThatDocument() throws Exception {
        signIn();
        // Started with a document code and price instead of a question, which sends the match down
        // the document path.
        Intent chat = matched(launch(MatchLawyerActivity.class, new Intent(app, MatchLawyerActivity.class)
                .putExtra("document_item_code", 2).putExtra("document_price", 200)));

        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1001, chat.getIntExtra("lawyer_id", 0));
        assertTrue(chat.getBooleanExtra("is_from_document", false));
        // The document id in the chat is the document code passed in.
        assertEquals(2, chat.getIntExtra("document_id", 0));
        CounselBean counsel = openCounsels().get(openCounsels().size() - 1);
        // A document match's counsel has source code 1, and its content is the document's title
        // rather than user text.
        assertEquals(1, counsel.getSource().getCode());
        assertEquals("房屋租赁合同", counsel.getContent());
    }

    /** With the server out of reach each match says so; once cancelled it is not asked again (a retry comes 5 s later). */
    @Test
    public void failedMatchIsToldAndCancelStopsItsRetry() throws Exception {
        signIn();
        stopBackend();
        // One match of each kind, question and document, so both request paths are checked for the
        // failure toast.
        Intent[] matches = {
                new Intent(app, MatchLawyerActivity.class).putExtra("counsel_msg", new CounselHelperBean("深圳", 2, 1, "离婚财产怎么分")),
                new Intent(app, MatchLawyerActivity.class).putExtra("document_item_code", 2).putExtra("document_price", 200)};
        for (Intent intent : matches) {
            MatchLawyerActivity match = launch(MatchLawyerActivity.class, intent);
            // Read before waiting, so only a toast from this match counts, not one from the
            // previous loop pass.
            int shown = ShadowToast.shownToastCount();
            waitFor(() -> {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
                return ShadowToast.shownToastCount() > shown;
            });
            assertEquals(app.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
            // Cancel responds to a long click, not a plain one.
            match.findViewById(R.id.waiting_layer_cancle).performLongClick();
        }
        int shown = ShadowToast.shownToastCount();
        // Waits 6.5 s of wall-clock time, longer than the 5 s retry, draining the main looper
        // every 20 ms so any retry's toast would be shown and counted.
        for (long end = System.currentTimeMillis() + 6500; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelLeavesWithoutMatching() {
        signIn();
        int before = openCounsels().size();
        // Built step by step rather than launched so the screen is not yet visible when cancel is
        // pressed.
        ActivityController<MatchLawyerActivity> match = Robolectric.buildActivity(MatchLawyerActivity.class,
                new Intent(app, MatchLawyerActivity.class)
                        .putExtra("counsel_msg", new CounselHelperBean("深圳", 2, 1, "离婚财产怎么分")))
                .create().start().postCreate(null).resume();
        match.get().findViewById(R.id.waiting_layer_cancle).performLongClick();
        // on screen only now: a timer still running would send the match within these seconds
        match.visible();
        // Ten seconds is twice the 5 s match timer, so a match still pending would have been sent
        // and started a screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(match.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The unchanged count proves no counsel was created on the server.
        assertEquals(before, openCounsels().size());
    }

    @Test
    public void myCounselsListOpensTheChatAndBackGoesHome() throws Exception {
        signIn();
        // Made straight through the repository so the list has a known counsel whose id the chat
        // must carry.
        int counselId = app.getDataRepository().matchLawyerByCounsel(3, "珠海", 2, "追尾事故谁来赔")
                .toBlocking().single().data.getId();
        // Extra select_tab 3 opens home on the tab holding the counsel manager entry.
        HomeActivity home = launch(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("select_tab", 3));
        home.findViewById(R.id.mine_counsel_manager).performClick();
        CounselManagerActivity counsels = follow(CounselManagerActivity.class);
        RecyclerView list = counsels.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        idle();
        // The list rows must show the state, lawyer and question of the counsel just made.
        assertTrue(texts(counsels).containsAll(Arrays.asList("咨询中", "李律师", "追尾事故谁来赔")));

        // The last row is taken as the counsel made above.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(counselId, chat.getIntExtra("conversation_id", 0));
        assertEquals(1002, chat.getIntExtra("lawyer_id", 0));
        assertEquals("李华", chat.getStringExtra("lawyer_name"));

        // Back starts home again with select_tab 3 rather than only closing the list, so the user
        // returns to the same tab.
        counsels.onBackPressed();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("select_tab", 0));
        assertTrue(counsels.isFinishing());
    }
}
