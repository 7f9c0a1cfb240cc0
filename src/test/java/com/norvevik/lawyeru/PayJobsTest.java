/*
 * Tests booking a meeting with lawyer 1002 and paying for it through the stubbed Alipay and WeChat
 * SDKs. An order comes either from the appointment calendar or straight from the data repository
 * through meeting(day), and payScreen opens PayActivity on it. pay taps a method and confirm,
 * waits until an activity start is recorded, then follows it to WXPayEntryActivity. Every test
 * first calls OrderJobsTest.signUp. A paid answer comes only after the test arms
 * PayTask.setNextResultPaid or WXAPIFactory.setNextPayResultPaid, and PayTask's switch is spent by
 * a single pay.
 */
package com.norvevik.lawyeru;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.ui.appointment.AppointmentActivity;
import com.norvevik.lawyeru.ui.pay.PayActivity;
import com.norvevik.lawyeru.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a meeting from a chat, and paying an order. */
public class PayJobsTest extends AppTestCase {

    /** PayActivity as AppointmentFragment opens it, for a new meeting order with the lawyer. */
    private static PayActivity payScreen(SendOrderBean order) {
        // The flag is written to preferences before the launch, so PayActivity finds it false when
        // it starts; the order itself travels in the intent under order_transmit_key.
        PreferenceUtils.putBoolean(App.getInstance(), "is_from_red", false);
        return launch(PayActivity.class, new Intent(App.getInstance(), PayActivity.class).putExtra("order_transmit_key", order));
    }

    private static SendOrderBean meeting(int day) {
        // Creates the order directly for lawyer 1002 on that day, in the morning, with type 2, and
        // blocks on the Observable. single() throws unless exactly one response is emitted, so a
        // failed call stops the test here rather than later.
        return App.getInstance().getDataRepository().sendOrder(1002, OrderJobsTest.date(day), "AM", 2)
                .toBlocking().single().data;
    }

    /** Pays with the method and returns the result screen the payment app reported to. */
    private static WXPayEntryActivity pay(PayActivity screen, int method) throws Exception {
        // The same screen can be paid twice, as the tests below do, because the method and confirm
        // taps are repeated each time.
        screen.findViewById(method).performClick();
        screen.findViewById(R.id.pay_confirm).performClick();
        // The payment answer arrives after the click returns, so the test waits for a recorded
        // activity start before following it.
        waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        return follow(WXPayEntryActivity.class);
    }

    /** The chat's book button: the lawyer's calendar, a day and afternoon, /user/save-advice, PayActivity. */
    @Test
    public void bookAMeetingFromAChat() throws Exception {
        OrderJobsTest.signUp();
        Intent book = new Intent(App.getInstance(), AppointmentActivity.class).putExtra("lawyer_or_order_id", 1002);
        AppointmentActivity calendar = launch(AppointmentActivity.class, book);
        // The lawyer's name and address appear only once the calendar's lawyer details have
        // loaded, and a day tap before that would have nothing to act on.
        waitFor(() -> texts(calendar).containsAll(Arrays.asList("李律师", "深圳市南山区科技园南路8号")));
        OrderJobsTest.tapDay(calendar, 15);
        // Choosing the afternoon here is what makes the stored order's time "PM", which is checked
        // below.
        OrderJobsTest.timeDialog(calendar).findViewById(R.id.choosetime_dialog_afternoon_ck).performClick();
        OrderJobsTest.timeDialog(calendar).findViewById(R.id.dialog_choosetime_confirm).performClick();
        waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);

        PayActivity pay = follow(PayActivity.class);
        // The order number is taken as the text that follows the "订单号：" label in the screen's text
        // order.
        String orderNo = texts(pay).get(texts(pay).indexOf("订单号：") + 1);
        assertTrue(texts(pay).containsAll(Arrays.asList("预约见面", "260", "支付宝", "微信支付")));
        // These checks read the backend's stored order, so they prove that the request carried the
        // day, the half-day and the lawyer, not just that the screen showed them.
        assertEquals(OrderJobsTest.date(15), backend.order(orderNo).get("appointmentTime").getAsString());
        assertEquals("PM", backend.order(orderNo).get("time").getAsString());
        assertEquals(1002, backend.order(orderNo).get("lawyerId").getAsInt());
    }

    /** With the server out of reach, booking the meeting and asking for either payment say so. */
    @Test
    public void bookingAndPayingTellWhenTheServerIsOutOfReach() throws Exception {
        OrderJobsTest.signUp();
        // The pay screen is prepared with an order while the server still answers, so that the
        // later pay taps fail only because of stopBackend.
        PayActivity screen = payScreen(meeting(18));
        AppointmentActivity calendar = launch(AppointmentActivity.class,
                new Intent(App.getInstance(), AppointmentActivity.class).putExtra("lawyer_or_order_id", 1002));
        // The calendar must finish loading before the backend stops, or the failure would come
        // from loading rather than from booking.
        waitFor(() -> texts(calendar).contains("李律师"));
        stopBackend();
        String failed = screen.getString(R.string.request_failed);
        OrderJobsTest.tapDay(calendar, 19);
        // Confirms with the dialog's default choice; the booking request for day 19 then fails and
        // shows request_failed.
        OrderJobsTest.timeDialog(calendar).findViewById(R.id.dialog_choosetime_confirm).performClick();
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        for (int method : new int[] {R.id.alipay, R.id.wechat_pay}) {
            // The count is taken before each round because every round shows the same text, and
            // only a count that rises proves this round's tap produced a new toast.
            int shown = ShadowToast.shownToastCount();
            screen.findViewById(method).performClick();
            screen.findViewById(R.id.pay_confirm).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Alipay and WeChat stand-ins answer unpaid, and the result screen says so. */
    @Test
    public void payingIsUnpaidUnlessTheBillingServiceSaysPaid() throws Exception {
        OrderJobsTest.signUp();
        SendOrderBean order = meeting(16);
        PayActivity screen = payScreen(order);
        assertTrue(texts(screen).containsAll(Arrays.asList(order.getOrderNo(), "预约见面", "260")));

        // Alipay's stub answers 6001, which the result screen and the toast both show as 支付失败;
        // WeChat's unpaid answer shows 支付已取消 instead.
        assertTrue(texts(pay(screen, R.id.alipay)).contains("支付失败"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(pay(screen, R.id.wechat_pay)).contains("支付已取消"));
    }

    /** Only a test's own call makes the billing stand-ins answer paid: the success screen for the meeting. */
    @Test
    public void paidShowsTheSuccessScreen() throws Exception {
        OrderJobsTest.signUp();
        SendOrderBean order = meeting(17);
        PayActivity screen = payScreen(order);
        // Armed just before paying, because the switch is cleared by the next pay; WeChat needs
        // its own switch set below.
        PayTask.setNextResultPaid(true);
        assertTrue(texts(pay(screen, R.id.alipay)).contains("支付成功"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        WXAPIFactory.setNextPayResultPaid(true);
        assertTrue(texts(pay(screen, R.id.wechat_pay)).contains("支付成功"));
    }
}
