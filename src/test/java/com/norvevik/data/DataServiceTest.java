package com.norvevik.data;

import android.app.Application;
import android.content.Context;

import com.norvevik.backend.BackendServer;
import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.ChatInfoBean;
import com.norvevik.data.bean.CounselBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.data.bean.login.LoginUserData;
import com.norvevik.data.bean.match_lawyer.MatchLawyerBean;
import com.norvevik.data.bean.order.OrderBean;
import com.norvevik.data.bean.order.OrderDatailBean;
import com.norvevik.data.di.component.DataComponent;
import com.norvevik.data.di.module.DataModule;
import com.norvevik.data.service.DataService;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.util.Md5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The data layer as the app builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataServiceTest {

    private static final String PHONE = "13912345678";
    private static final String PWD = Md5Util.md5("secret1");
    private static final int LAWYER = 1001;

    private BackendServer backend;
    private Context context;
    private DataService service;

    @Before
    public void setUp() throws IOException {
        backend = new BackendServer();
        backend.start(8089);
        context = RuntimeEnvironment.getApplication();
        service = DataComponent.builder().setDataModule(new DataModule(context, "http://127.0.0.1:8089/"))
                .build().repository();
    }

    @After
    public void tearDown() throws IOException {
        backend.shutdown();
    }

    /** Registers PHONE and logs in; keeps the token where LoginFragment puts it. */
    private BaseBean<LoginUserData> signUp() {
        assertEquals(1, service.getVerifyCode(PHONE, 1).toBlocking().single().code);
        assertEquals(1, service.register(PHONE, PWD, backend.lastSmsCode(PHONE)).toBlocking().single().code);
        BaseBean<LoginUserData> login = service.login(PHONE, PWD).toBlocking().single();
        PreferenceUtils.putString(context, "token", login.token);
        return login;
    }

    private int login(String pwd) {
        return service.login(PHONE, pwd).toBlocking().single().code;
    }

    // ---------------------------------------------------------------- accounts

    @Test
    public void registerNeedsTheSentSmsCode_loginChecksThePasswordHash() {
        service.getVerifyCode(PHONE, 1).toBlocking().single();
        String code = backend.lastSmsCode(PHONE);
        assertEquals(0, service.register(PHONE, PWD, code + "0").toBlocking().single().code);
        BaseBean<Empty> registered = service.register(PHONE, PWD, code).toBlocking().single();
        assertEquals(1, registered.code);

        BaseBean<LoginUserData> login = service.login(PHONE, PWD).toBlocking().single();
        assertEquals(1, login.code);
        assertEquals(registered.userId, login.data.getId());
        assertTrue(login.token.length() > 0);
        BaseBean<LoginUserData> refused = service.login(PHONE, Md5Util.md5("secret2")).toBlocking().single();
        assertEquals(0, refused.code);
        assertNotNull(refused.msg);
    }

    @Test
    public void modifyPassword_type2ByOldPassword_type1ByPhoneAfterCheckedSmsCode() {
        signUp();
        String changed = Md5Util.md5("secret2");
        assertEquals(0, service.modifyPassword(2, Md5Util.md5("wrong"), changed).toBlocking().single().code);
        assertEquals(1, service.modifyPassword(2, PWD, changed).toBlocking().single().code);
        assertEquals(0, login(PWD));
        assertEquals(1, login(changed));

        String reset = Md5Util.md5("secret3");
        assertEquals(0, service.modifyPassword(1, PHONE, reset).toBlocking().single().code);
        service.getVerifyCode(PHONE, 4).toBlocking().single();
        assertEquals(1, service.checkVerifyCode(PHONE, backend.lastSmsCode(PHONE)).toBlocking().single().code);
        assertEquals(1, service.modifyPassword(1, PHONE, reset).toBlocking().single().code);
        assertEquals(1, login(reset));
    }

    @Test
    public void tokenHeaderIdentifiesTheUser_untilLogout_thenTheDeviceGetsItsOwn() {
        assertEquals(0, service.getOrderList(2).toBlocking().single().code);
        int userId = signUp().data.getId();
        String orderNo = service.sendOrder(LAWYER, "2030-02-01", "AM", 2).toBlocking().single().data.getOrderNo();
        assertEquals(userId, backend.order(orderNo).get("userId").getAsInt());

        assertEquals(1, service.logout().toBlocking().single().code);
        assertEquals(0, service.getOrderList(2).toBlocking().single().code);
        BaseBean<Empty> device = service.login("device-1").toBlocking().single();
        assertEquals(1, device.code);
        assertTrue(device.token.length() > 0);
        assertNotEquals(userId, device.userId);
    }

    @Test
    public void callsRunOffTheCallingThread() {
        Thread worker = service.getCaseType().map(bean -> Thread.currentThread()).toBlocking().single();
        assertNotSame(Thread.currentThread(), worker);
    }

    // ---------------------------------------------------------------- orders and counsels

    @Test
    public void appointmentOrder_listedUnfinished_retimed_confirmedToFinished_payable() {
        signUp();
        String orderNo = service.sendOrder(LAWYER, "2030-02-01", "AM", 2).toBlocking().single().data.getOrderNo();
        List<OrderBean> unfinished = service.getOrderList(2).toBlocking().single().data;
        assertEquals(1, unfinished.size());
        assertEquals(orderNo, unfinished.get(0).getOrderNo());
        assertTrue(service.getOrderList(1).toBlocking().single().data.isEmpty());

        assertEquals(1, service.modifyAppointmentTime(orderNo, "2030-02-02", "PM").toBlocking().single().code);
        OrderDatailBean detail = service.getOrderDetail(orderNo).toBlocking().single().data;
        assertTrue(detail.getAppointmentTime().startsWith("2030-02-02"));
        assertEquals("PM", detail.getTime());

        assertTrue(service.createAlipayOrder(orderNo, 1).toBlocking().single().data.contains(orderNo));
        assertTrue(service.createWechatPayOrder(orderNo, 2).toBlocking().single().data.getPrepayid().length() > 0);

        assertEquals(1, service.confirmOrder(orderNo).toBlocking().single().code);
        assertEquals(orderNo, service.getOrderList(1).toBlocking().single().data.get(0).getOrderNo());
        assertTrue(service.getOrderList(2).toBlocking().single().data.isEmpty());
    }

    @Test
    public void counselMatched_listedAndOpen_untilTheLawyerIsChanged() {
        int userId = signUp().data.getId();
        MatchLawyerBean matched = service.matchLawyerByCounsel(2, "深圳", 1, "欠薪怎么办").toBlocking().single().data;
        assertEquals(LAWYER, matched.getLawyerId());
        CounselBean counsel = service.getCounsels(0).toBlocking().single().data.get(0);
        assertEquals(matched.getId(), counsel.getId());
        assertEquals("欠薪怎么办", counsel.getContent());
        ChatInfoBean chat = service.getChatInfo(LAWYER, userId).toBlocking().single().data;
        assertEquals(2, chat.getSource().getCode());
        assertEquals(1, service.updateChatState(userId, LAWYER).toBlocking().single().code);

        assertEquals(1, service.changeLawyer(LAWYER, 1, 2).toBlocking().single().code);
        assertEquals(0, service.updateChatState(userId, LAWYER).toBlocking().single().code);
        assertTrue(service.getCounsels(0).toBlocking().single().data.isEmpty());
        // 1002 takes case 1 in 深圳; 1001, changed away from, is not matched again
        assertEquals(1002, service.matchLawyerByCounsel(1, "深圳", 1, "离婚").toBlocking().single().data.getLawyerId());
    }
}
