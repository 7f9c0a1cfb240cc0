/*
 * Runs the data layer against a local BackendServer, started on port 8089 before each test and
 * shut down after it. DataService is built through DataComponent with that address, so its
 * requests reach the server. The test checks that a stored login token makes orders belong to that
 * user. It also checks that after logout, calls are refused until registerDevice hands out a new
 * token with a different user id.
 */
package com.norvevik.data;

import android.app.Application;
import android.content.Context;

import com.norvevik.backend.BackendServer;
import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.data.bean.login.LoginUserData;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The data layer as the app builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataServiceTest {

    private static final String PHONE = "13912345678";
    /**
     * The service receives the digest, not the plain password, for both register and login.
     */
    private static final String PWD = Md5Util.md5("secret1");
    /**
     * Passed as the first argument of sendOrder below.
     */
    private static final int LAWYER = 1001;

    private BackendServer backend;
    private Context context;
    private DataService service;

    @Before
    public void setUp() throws IOException {
        backend = new BackendServer();
        // Must match the port in the base URL given to DataModule.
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
        // A code of 1 marks success in these responses; 0 is the refused case checked in the test.
        assertEquals(1, service.getVerifyCode(PHONE, 1).toBlocking().single().code);
        // lastSmsCode reads back the code the backend issued for this phone, so registration
        // completes without receiving an SMS.
        assertEquals(1, service.register(PHONE, PWD, backend.lastSmsCode(PHONE)).toBlocking().single().code);
        BaseBean<LoginUserData> login = service.login(PHONE, PWD).toBlocking().single();
        PreferenceUtils.putString(context, "token", login.token);
        return login;
    }

    @Test
    public void tokenHeaderIdentifiesTheUser_untilLogout_thenTheDeviceGetsItsOwn() {
        // Before sign-up, no token is stored, so the order list is refused.
        assertEquals(0, service.getOrderList(2).toBlocking().single().code);
        int userId = signUp().data.getId();
        String orderNo = service.sendOrder(LAWYER, "2030-02-01", "AM", 2).toBlocking().single().data.getOrderNo();
        // The backend records the signed-up user's id on the order, so the request was made as
        // that user.
        assertEquals(userId, backend.order(orderNo).get("userId").getAsInt());

        assertEquals(1, service.logout().toBlocking().single().code);
        // After logout, the order list is refused again.
        assertEquals(0, service.getOrderList(2).toBlocking().single().code);
        BaseBean<Empty> device = service.registerDevice("device-1").toBlocking().single();
        assertEquals(1, device.code);
        assertTrue(device.token.length() > 0);
        // The device token belongs to an id other than the signed-up user's.
        assertNotEquals(userId, device.userId);
    }
}
