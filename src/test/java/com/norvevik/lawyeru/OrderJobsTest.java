/*
 * Robolectric tests of the orders flow: the order manager's unfinished and finished tabs, an
 * order's detail, confirming a meeting and changing its time in the appointment calendar. signUp
 * registers a fresh user directly through DataService against the test backend and saves the
 * preferences the login screen would save. book makes orders the same way, so each test starts
 * with known server state before any screen opens. The date helpers work out next month's dates,
 * the calendar title and the first calendar row from the current Calendar, so the expected values
 * move with the day the test runs. tapDay, drawnDays and timeDialog reach the calendar card by its
 * geometry and drawing calls and the time dialog by a fragment search, because the card draws its
 * days instead of holding a view for each one.
 */
package com.norvevik.lawyeru;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.login.LoginUserData;
import com.norvevik.data.service.DataService;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.ui.appointment.AppointmentActivity;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.login.LoginActivity;
import com.norvevik.lawyeru.ui.orderdetail.OrderDetailActivity;
import com.norvevik.lawyeru.ui.ordermanager.OrderManagerActivity;
import com.norvevik.lawyeru.ui.ordermanager.OrderManagerFinishedFragment;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.util.Md5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, order detail, confirming and changing an appointment's time. */
public class OrderJobsTest extends AppTestCase {

    /**
     * Plain password, typed as is into the login form; the direct register and login calls send it
     * hashed with Md5Util.
     */
    static final String PWD = "secret1";
    /**
     * Counter that gives each signUp call a distinct phone; it is static, so it keeps counting
     * across tests in the same run.
     */
    private static int users;

    /** A new user, signed in as LoginFragment leaves it (islogin, token, user_id); returns the phone. */
    static String signUp() {
        App app = App.getInstance();
        DataService data = app.getDataRepository();
        // The counter is padded to four digits, so the third call gives "1370000" followed by
        // "0003".
        String phone = "1370000" + String.format("%04d", ++users);
        data.getVerifyCode(phone, 1).toBlocking().single();
        // backend.lastSmsCode reads the code produced by the verify-code request, so register can
        // pass it.
        data.register(phone, Md5Util.md5(PWD), backend.lastSmsCode(phone)).toBlocking().single();
        BaseBean<LoginUserData> login = data.login(phone, Md5Util.md5(PWD)).toBlocking().single();
        // These three preferences make the screens treat the new user as logged in.
        PreferenceUtils.putString(app, "token", login.token);
        PreferenceUtils.putInt(app, "user_id", login.data.getId());
        PreferenceUtils.putBoolean(app, "islogin", true);
        return phone;
    }

    /** Day of next month as the calendar sends it, yyyy-MM-dd. */
    static String date(int day) {
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Only the year and month come from the calendar; the day is used as given and is not
        // checked against the month's length, and MONTH is zero-based so 1 is added.
        return String.format(Locale.US, "%04d-%02d-%02d", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, day);
    }

    /** The calendar's title for the month so many months ahead, e.g. 2027年1月. */
    static String month(int ahead) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, ahead);
        // Unlike date(), the month here is not zero-padded.
        return month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
    }

    /** A meeting order with the lawyer, made with the call the calendar makes; its number. */
    static String book(int lawyer, int day, String period) {
        // The last argument 2 is passed just as the calendar passes it; the reply's order number
        // is what the tests look rows up by.
        return App.getInstance().getDataRepository().sendOrder(lawyer, date(day), period, 2)
                .toBlocking().single().data.getOrderNo();
    }

    /** The calendar card on screen. */
    static View visibleCard(AppointmentActivity screen) {
        ViewPager pager = screen.findViewById(R.id.vp_calendar);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, so the page on screen is the child whose left edge is the
            // current item times the pager's width; item 5 on a 1080 px pager sits at 5400.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Goes to next month on the calendar and taps the day's cell. */
    static void tapDay(AppointmentActivity screen, int day) {
        // It always moves one month forward first, so the calendar must be showing the current
        // month when this is called.
        screen.findViewById(R.id.btnNextMonth).performClick();
        idle();
        View card = visibleCard(screen);
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, 1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday, so column 0 is Sunday; a month starting on Wednesday
        // (4) puts day 12 at cell 3 + 11 = 14, which is row 2, column 0.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // Cells are square, with a side of the smaller of a sixth of the height and a seventh of
        // the width.
        int size = Math.min(card.getHeight() / 6, card.getWidth() / 7);
        // The touch lands at the centre of the cell.
        float x = (cell % 7 + 0.5f) * size;
        float y = (cell / 7 + 0.5f) * size;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The numbers the card on screen draws, in order; their text sizes go to sizes. */
    private static List<String> drawnDays(AppointmentActivity screen, final List<Float> sizes) {
        final List<String> days = new ArrayList<>();
        // The Canvas subclass only records drawText calls, so nothing is drawn but each number and
        // its paint's text size are captured in drawing order.
        visibleCard(screen).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                days.add(text);
                sizes.add(paint.getTextSize());
            }
        });
        return days;
    }

    /** The first calendar row of the month so many months ahead: the previous month's last days, then 1, 2, ... */
    private static List<String> firstRow(int ahead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, ahead);
        day.set(Calendar.DAY_OF_MONTH, 1);
        // This steps back to the Sunday on or before the 1st; a 1st on Wednesday (4) moves back 3
        // days, and a 1st on Sunday does not move.
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        List<String> row = new ArrayList<>();
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            row.add(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        }
        return row;
    }

    /** The open ChooseTimeDialog's views, or null. */
    static View timeDialog(FragmentActivity screen) {
        // The time dialog is a child of the fragment in fl_content, not of the activity's manager.
        Fragment content = screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        for (Fragment f : content.getChildFragmentManager().getFragments()) {
            // Only a dialog that is showing counts, so a dismissed one still in the manager gives
            // null.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /** The list of the tab (0 unfinished, 1 finished). */
    static RecyclerView list(OrderManagerActivity screen, int tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // For tab 1 the first finished fragment is taken; for tab 0 the first fragment of any
            // other type.
            if ((f instanceof OrderManagerFinishedFragment) == (tab == 1)) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    /** The row showing the order, or null. */
    static View row(RecyclerView list, String orderNo) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by the order number text they show.
            if (orderNo.equals(((TextView) row.findViewById(R.id.order_number)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static void selectTab(OrderManagerActivity screen, int tab) {
        TabLayout tabs = screen.findViewById(R.id.activity_ordermanage_tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        idle();
    }

    /**
     * Pulls the list down. Robolectric runs no view animation, so the refresh listener, which the
     * spinner's animation calls at its end, is called here once the pull has started the spinner.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The drag runs from y 20 to 600 in 40 px steps, far enough to start the refresh spinner.
        for (int y = 40; y <= 600; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(layout.isRefreshing());
        // The listener is read from the private mListener field by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Mine tab, login, the two tabs with pull to refresh, and back to Home on 我的. */
    @Test
    public void myOrdersFromTheMineTab() throws Exception {
        String phone = signUp();
        String first = book(1001, 3, "AM");
        // islogin is cleared while the token stays saved, so the order screen goes through the
        // login screen.
        PreferenceUtils.putBoolean(App.getInstance(), "islogin", false);
        // A null intent means no select_tab extra, so the tab is set by hand next.
        HomeActivity home = launch(HomeActivity.class, null);
        ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        home.findViewById(R.id.mine_order_manage).performClick();
        LoginActivity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(PWD);
        login.findViewById(R.id.fragment_login_bt).performClick();
        waitFor(login::isFinishing);

        OrderManagerActivity orders = follow(OrderManagerActivity.class);
        RecyclerView unfinished = list(orders, 0);
        waitFor(() -> row(unfinished, first) != null);
        assertTrue(texts(orders).containsAll(Arrays.asList("待完成订单", "已完成订单", first, "张明", "300",
                "13900001001", date(3), "AM", "修改时间", "确认见面")));
        // The second order is booked after the list loaded, so it appears only after the refresh.
        String second = book(1002, 4, "PM");
        pullToRefresh((SwipeRefreshLayout) unfinished.getParent());
        waitFor(() -> row(unfinished, second) != null);

        // Confirmed on the server behind the screen; the finished tab loads it when it is
        // selected.
        App.getInstance().getDataRepository().confirmOrder(first).toBlocking().single();
        selectTab(orders, 1);
        RecyclerView finished = list(orders, 1);
        waitFor(() -> row(finished, first) != null);
        // The second order is still unconfirmed, so it is not in the finished list.
        assertNull(row(finished, second));
        App.getInstance().getDataRepository().confirmOrder(second).toBlocking().single();
        pullToRefresh((SwipeRefreshLayout) finished.getParent());
        waitFor(() -> row(finished, second) != null);

        ((SimpleToolbar) orders.findViewById(R.id.toolbar)).backButton.performClick();
        Intent back = shadowOf(App.getInstance()).peekNextStartedActivity();
        // peek leaves the intent queued so follow can still open Home.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        HomeActivity mine = follow(HomeActivity.class);
        assertEquals(3, ((FragmentTabHost) mine.findViewById(android.R.id.tabhost)).getCurrentTab());
        orders.onBackPressed();
        // System back also goes to Home with select_tab 3, and only one screen is started.
        assertEquals(3, shadowOf(App.getInstance()).getNextStartedActivity().getIntExtra("select_tab", 0));
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
    }

    /** A tap on an order shows /user/advice-info for it, with the status of its tab. */
    @Test
    public void orderDetailShowsTheOrderAndItsTabStatus() throws Exception {
        signUp();
        String open = book(1001, 5, "AM");
        String done = book(1002, 6, "PM");
        // Confirmed before the screen opens, so this order is in the finished tab from the start.
        App.getInstance().getDataRepository().confirmOrder(done).toBlocking().single();
        OrderManagerActivity orders = launch(OrderManagerActivity.class, null);
        RecyclerView unfinished = list(orders, 0);
        waitFor(() -> row(unfinished, open) != null);
        row(unfinished, open).performClick();
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        waitFor(() -> texts(detail).contains(open));
        assertTrue(texts(detail).containsAll(Arrays.asList(date(5), "AM", "深圳明正律师事务所", "14403201010001",
                "13900001001", "张明", "300", "等待律师确认")));

        selectTab(orders, 1);
        RecyclerView finished = list(orders, 1);
        waitFor(() -> row(finished, done) != null);
        row(finished, done).performClick();
        OrderDetailActivity doneDetail = follow(OrderDetailActivity.class);
        waitFor(() -> texts(doneDetail).contains(done));
        assertTrue(texts(doneDetail).containsAll(Arrays.asList("李华", "260", "PM", "已完成")));
    }

    /** Confirm: the dialog, /user/real-order, the row leaves with its toast, the finished tab has it. */
    @Test
    public void confirmMovesTheOrderToTheFinishedTab() throws Exception {
        signUp();
        String order = book(1001, 7, "AM");
        OrderManagerActivity orders = launch(OrderManagerActivity.class, null);
        RecyclerView unfinished = list(orders, 0);
        waitFor(() -> row(unfinished, order) != null);
        row(unfinished, order).findViewById(R.id.order_item_confirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        // State 1 on the backend after the positive button; the unconfirmed state read later is 2.
        assertEquals(1, backend.order(order).get("state").getAsInt());
        idle();
        assertEquals(0, unfinished.getAdapter().getItemCount());
        assertNull(row(unfinished, order));
        // After a confirm the pager moves to the finished tab (item 1).
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.activity_ordermanage_viewpager)).getCurrentItem());
        RecyclerView finished = list(orders, 1);
        waitFor(() -> row(finished, order) != null);
    }

    /** A confirm the server refuses shows its message and keeps the row; 否 sends nothing. */
    @Test
    public void refusedConfirmKeepsTheRow() throws Exception {
        signUp();
        String order = book(1001, 8, "AM");
        OrderManagerActivity orders = launch(OrderManagerActivity.class, null);
        RecyclerView unfinished = list(orders, 0);
        waitFor(() -> row(unfinished, order) != null);
        row(unfinished, order).findViewById(R.id.order_item_confirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button sends nothing, so the state stays 2.
        assertEquals(2, backend.order(order).get("state").getAsInt());
        // The order is confirmed behind the screen, so the row's next confirm is refused by the
        // server.
        App.getInstance().getDataRepository().confirmOrder(order).toBlocking().single();
        row(unfinished, order).findViewById(R.id.order_item_confirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "没有未完成的这个订单".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(row(unfinished, order));
        // On refusal the pager stays on the unfinished tab.
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.activity_ordermanage_viewpager)).getCurrentItem());
    }

    /** With the server out of reach, the finished list and an order's detail say so. */
    @Test
    public void orderRequestsTellWhenTheServerIsOutOfReach() throws Exception {
        signUp();
        String order = book(1001, 9, "AM");
        OrderManagerActivity orders = launch(OrderManagerActivity.class, null);
        RecyclerView unfinished = list(orders, 0);
        waitFor(() -> row(unfinished, order) != null);
        // The backend is stopped only after the unfinished list has loaded, so only later requests
        // fail.
        stopBackend();
        String failed = orders.getString(R.string.request_failed);
        selectTab(orders, 1);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The count is taken here so the detail screen's failure toast is checked on its own.
        int shown = ShadowToast.shownToastCount();
        row(unfinished, order).performClick();
        follow(OrderDetailActivity.class);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    /** Modify: the lawyer and calendar from /user/appointment, a day and afternoon, /user/user-time, reload. */
    @Test
    public void changeTheAppointmentTime() throws Exception {
        signUp();
        String order = book(1001, 10, "AM");
        OrderManagerActivity orders = launch(OrderManagerActivity.class, null);
        RecyclerView unfinished = list(orders, 0);
        waitFor(() -> row(unfinished, order) != null);
        row(unfinished, order).findViewById(R.id.order_item_modify).performClick();
        // The modify button starts the calendar for a result; its intent is launched by hand so
        // its extras pass through unchanged.
        Intent modify = shadowOf(orders).getNextStartedActivityForResult().intent;
        AppointmentActivity calendar = launch(AppointmentActivity.class, modify);
        waitFor(() -> texts(calendar).contains("张律师"));
        assertTrue(texts(calendar).contains("深圳市福田区深南大道1001号"));
        tapDay(calendar, 12);
        assertTrue(texts(calendar).contains(month(1)));
        View dialog = timeDialog(calendar);
        CheckBox afternoon = dialog.findViewById(R.id.choosetime_dialog_afternoon_ck);
        // The afternoon label must be fully visible and on one line.
        assertTrue(wholeOnScreen(afternoon) && afternoon.getLineCount() == 1);
        afternoon.performClick();
        dialog.findViewById(R.id.dialog_choosetime_confirm).performClick();
        waitFor(calendar::isFinishing);
        assertEquals("修改预约时间成功", ShadowToast.getTextOfLatestToast());
        // The backend keeps the new appointmentTime as the yyyy-MM-dd date.
        assertEquals(date(12), backend.order(order).get("appointmentTime").getAsString());

        // The calendar's result is handed back to the order screen, which then reloads its rows.
        shadowOf(orders).receiveResult(modify, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> texts(orders).containsAll(Arrays.asList(date(12), "PM")));
    }

    /**
     * Calendar rules: each month's first row starts with the previous month's last days; a morning-only
     * day leaves the text size of the later days alone; a day booked all day takes no tap; a taken
     * half-day is refused with its toast.
     */
    @Test
    public void calendarDaysAndRefusedTimes() throws Exception {
        signUp();
        // Order 20 is the one being changed; day 22 is booked all day, 23 in the morning and 24 in
        // the afternoon.
        String order = book(1001, 20, "AM");
        book(1001, 22, "AM");
        book(1001, 22, "PM");
        book(1001, 23, "AM");
        book(1001, 24, "PM");
        Intent modify = new Intent(App.getInstance(), AppointmentActivity.class);
        modify.putExtra("ordernumber", order);
        modify.putExtra("lawyer_or_order_id", 1001);
        modify.putExtra("ismodifytime", true);
        AppointmentActivity calendar = launch(AppointmentActivity.class, modify);
        waitFor(() -> texts(calendar).contains("张律师"));
        tapDay(calendar, 22);
        // The fully booked day opens no time dialog.
        assertNull(timeDialog(calendar));
        List<Float> sizes = new ArrayList<>();
        List<String> days = drawnDays(calendar, sizes);
        assertEquals(firstRow(1), days.subList(0, 7));
        // Day 1 and the cell 24 places later (day 25, after the booked days) must be drawn at the
        // same text size.
        assertEquals(sizes.get(days.indexOf("1")), sizes.get(days.indexOf("1") + 24));

        // Forward once then back twice ends on the current month; sizes keeps collecting but is
        // not checked again.
        calendar.findViewById(R.id.btnNextMonth).performClick();
        assertTrue(texts(calendar).contains(month(2)));
        assertEquals(firstRow(2), drawnDays(calendar, sizes).subList(0, 7));
        calendar.findViewById(R.id.btnPreMonth).performClick();
        calendar.findViewById(R.id.btnPreMonth).performClick();
        assertTrue(texts(calendar).contains(month(0)));
        assertEquals(firstRow(0), drawnDays(calendar, sizes).subList(0, 7));

        // tapDay moves from the current month, so this is day 23 of next month, whose morning is
        // taken.
        tapDay(calendar, 23);
        timeDialog(calendar).findViewById(R.id.dialog_choosetime_confirm).performClick();
        waitFor(() -> "该时段已被预约".equals(ShadowToast.getTextOfLatestToast()));
        // The refused change leaves the order on day 20, and the calendar stays open.
        assertEquals(date(20), backend.order(order).get("appointmentTime").getAsString());
        assertFalse(calendar.isFinishing());
    }
}
