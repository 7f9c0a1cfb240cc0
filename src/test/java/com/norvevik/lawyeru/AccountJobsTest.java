/*
 * Drives the account screens end to end under Robolectric. Each test opens screens by the routes a
 * user takes, types into EditTexts and clicks views. It then waits for a toast or a started
 * activity before checking preferences, screen texts and, through data() or the inherited backend,
 * the server's state. The helpers at the bottom share that pattern: openLogin and openRegister
 * reach the screens from Home, logIn waits for the next started activity, and toastAfterClick
 * returns the toast a click produced. The check tests walk a screen's local rules in order and end
 * on the server's own message, while the out-of-reach test stops the backend only after every
 * screen is open.
 */
package com.norvevik.lawyeru;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.PushService;
import com.norvevik.data.service.DataService;
import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.ui.home.HomeActivity;
import com.norvevik.lawyeru.ui.login.LoginActivity;
import com.norvevik.lawyeru.ui.minesettings.MineSettingActivity;
import com.norvevik.lawyeru.ui.modifypassword.ModifyPasswordActivity;
import com.norvevik.lawyeru.ui.register.RegisterActivity;
import com.norvevik.lawyeru.ui.resetpwd.ResetPwdActivity;
import com.norvevik.lawyeru.ui.web.WebViewActivity;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.util.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8-13 of the account screens: log in, register, reset and change the password, log out.
 * The seed user 13800138000 keeps its password 123456; the jobs that change a password use a
 * user of their own.
 */
public class AccountJobsTest extends AppTestCase {

    /**
     * Tests that reach this user's reset or change screens stop at a rejected step, so its
     * password stays the one the login tests type. Its user_id is expected to be 1.
     */
    private static final String SEED_PHONE = "13800138000";

    /** Log in: the seed user's password opens Home on 我的 with the login saved and pushed to. */
    @Test
    public void logInOpensHomeOnMine() throws Exception {
        // openLogin starts from a logged-out Home, so the login below is the first in this test.
        LoginActivity login = openLogin();
        logIn(login, SEED_PHONE, "123456");
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferenceUtils.getBoolean(login, "islogin"));
        assertFalse(PreferenceUtils.getString(login, "token").isEmpty());
        // The seed user's id, read back as an int preference.
        assertEquals(1, PreferenceUtils.getInt(login, "user_id"));
        // Login subscribes the device to a push channel named by the user id. logOutFromSettings
        // checks that the same push is refused after logout.
        assertTrue(PushService.pushToChannel("1", "订单已更新"));

        HomeActivity home = follow(HomeActivity.class);
        // Home's texts include the phone split into three groups, showing that the account is now
        // logged in on that tab.
        assertTrue(texts(home).containsAll(Arrays.asList("138", "0013", "8000")));
    }

    /** From login: the toolbar's 注册 opens Register (its back arrow leaves), 忘记密码 ResetPwd. */
    @Test
    public void loginLinksOpenRegisterAndResetPassword() {
        LoginActivity login = openLogin();
        SimpleToolbar toolbar = login.findViewById(R.id.toolbar);
        // Login's toolbar uses a navigation text, so backButton is the text view rather than the
        // arrow.
        assertEquals("注册", ((TextView) toolbar.backButton).getText().toString());
        toolbar.backButton.performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        // Register's own toolbar keeps the arrow, and its click finishes the screen.
        register.findViewById(R.id.simple_toolbar_navigation_icon).performClick();
        assertTrue(register.isFinishing());

        // The same login screen still works after Register was left.
        login.findViewById(R.id.fragment_login_forgetpwd_tv).performClick();
        follow(ResetPwdActivity.class);
    }

    /** Register: code, countdown, submit; token and user_id saved, Login opened; the protocol link. */
    @Test
    public void registerSavesTheUserAndOpensLogin() throws Exception {
        // A number no other test uses, so registering it cannot clash with another job's user.
        String phone = "13700000010";
        RegisterActivity register = openRegister();
        type(register, R.id.register_phonenumber, phone);
        assertEquals(register.getString(R.string.get_verify_code_suc), toastAfterClick(register, R.id.get_verify_code_tv));
        TextView codeButton = register.findViewById(R.id.get_verify_code_tv);
        // Right after a successful request, the button becomes a countdown starting one second
        // below 60.
        assertEquals("59秒", codeButton.getText().toString());
        // Advances the paused main looper's clock by a full minute, which runs every countdown
        // tick and restores the button text.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(register.getString(R.string.get_verity_code), codeButton.getText().toString());

        // The code is read back from the backend instead of from an SMS.
        type(register, R.id.register_get_verifycode, backend.lastSmsCode(phone));
        type(register, R.id.register_password, "abc123");
        type(register, R.id.register_confirm_password, "abc123");
        ((CheckBox) register.findViewById(R.id.register_checkbox)).setChecked(true);
        assertEquals(register.getString(R.string.register_suc), toastAfterClick(register, R.id.registe_bt));
        assertFalse(PreferenceUtils.getString(register, "token").isEmpty());
        // Above 1, because the seed user holds id 1.
        assertTrue(PreferenceUtils.getInt(register, "user_id") > 1);
        // Logging in through the data layer with the digest proves the server stored the password
        // as the screen sent it.
        assertEquals(1, data().login(phone, Md5Util.md5("abc123")).toBlocking().first().code);
        // A successful registration starts Login.
        follow(LoginActivity.class);

        // The register screen is still alive, so its protocol link can be clicked after Login has
        // started.
        register.findViewById(R.id.register_protocol).performClick();
        WebViewActivity web = follow(WebViewActivity.class);
        assertTrue(texts(web).contains("注册协议"));
    }

    /** Reset: code (type 4) checked, Back on step two returns to step one, the new password logs in. */
    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        String phone = "13700000011";
        // Registered through the data layer, so only the reset flow is under test.
        newUser(phone, "old123");
        // Kept for logging in with the new password at the end.
        LoginActivity login = openLogin();
        login.findViewById(R.id.fragment_login_forgetpwd_tv).performClick();
        ResetPwdActivity reset = follow(ResetPwdActivity.class);
        type(reset, R.id.resetpwd_phone_et, phone);
        assertEquals(reset.getString(R.string.get_verify_code_suc), toastAfterClick(reset, R.id.get_verify_code_tv));
        type(reset, R.id.resetpwd_get_verifycode, backend.lastSmsCode(phone));
        // The server's code check succeeds, and the screen moves to step two.
        assertEquals(reset.getString(R.string.verifycode_match_suc), toastAfterClick(reset, R.id.nextstep_bt));
        // Lets the pending switch to step two finish on the main looper.
        idle();
        reset.onBackPressed();
        idle();
        // Back on step two leaves only that step: its submit button is gone, and the activity
        // stays open.
        assertNull(reset.findViewById(R.id.resetpwd_two_bt));
        assertFalse(reset.isFinishing());
        // The same code is checked again to return to step two; this toast is not asserted.
        toastAfterClick(reset, R.id.nextstep_bt);
        idle();

        type(reset, R.id.reset_password, "new456");
        type(reset, R.id.reset_confirm_password, "new456");
        reset.findViewById(R.id.resetpwd_two_bt).performClick();
        // The screen closes itself once the new password is accepted.
        waitFor(reset::isFinishing);
        // The login activity from the start is still alive and now logs in with the new password.
        logIn(login, phone, "new456");
        follow(HomeActivity.class);
    }

    /** Change password from settings: the server keeps the new one, the device only its digest, then Home on 我的 (also when the screen is left at once). */
    @Test
    public void changePasswordInSettings() throws Exception {
        String phone = "13700000012";
        newUser(phone, "old123");
        LoginActivity login = openLogin();
        logIn(login, phone, "old123");
        HomeActivity home = follow(HomeActivity.class);
        // When logged in, the settings entry opens settings directly.
        home.findViewById(R.id.mine_set_manager).performClick();
        MineSettingActivity settings = follow(MineSettingActivity.class);
        settings.findViewById(R.id.order_item_modify).performClick();
        // Built from the started intent through a controller, so the test can take the screen
        // through pause, stop and destroy itself.
        ActivityController<ModifyPasswordActivity> screen = Robolectric.buildActivity(ModifyPasswordActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup();
        ModifyPasswordActivity modify = screen.get();
        type(modify, R.id.modify_oldpwd_et, "old123");
        type(modify, R.id.modity_newpwd_et, "new456");
        type(modify, R.id.modify_confirm_et, "new456");
        assertEquals(modify.getString(R.string.modify_success), toastAfterClick(modify, R.id.modify_pwd_bt));
        // Only the MD5 digest of the new password is kept on the device.
        assertEquals(Md5Util.md5("new456"), PreferenceUtils.getString(modify, "user_pwd"));
        // Destroying the screen right after the toast checks that Home is still started
        // afterwards.
        screen.pause().stop().destroy();
        waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        // The last group of this user's phone number shows on Home.
        assertTrue(texts(follow(HomeActivity.class)).contains("0012"));
        // The server accepts the new password.
        assertEquals(1, data().login(phone, Md5Util.md5("new456")).toBlocking().first().code);
    }

    /** Log out: settings (reached through login, as its pending screen), confirm, device login, Home. */
    @Test
    public void logOutFromSettings() throws Exception {
        // When logged out, the settings entry first sends the user to Login.
        HomeActivity home = launch(HomeActivity.class, new Intent().putExtra("select_tab", 3));
        home.findViewById(R.id.mine_set_manager).performClick();
        // After login, settings opens next as the pending target.
        logIn(follow(LoginActivity.class), SEED_PHONE, "123456");
        MineSettingActivity settings = follow(MineSettingActivity.class);
        // Kept to show that logout replaces the token rather than clearing it.
        String token = PreferenceUtils.getString(settings, "token");

        settings.findViewById(R.id.login_out).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation dialog's message is checked before the dialog is accepted.
        assertEquals(settings.getString(R.string.comfirm_login_out),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout is complete once Home has been started.
        waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        assertEquals(settings.getString(R.string.login_out_suc), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtils.getBoolean(settings, "islogin"));
        // A token is still stored after logout, but a different one with a user id other than 1,
        // as registerDevice hands out in DataServiceTest.
        assertFalse(PreferenceUtils.getString(settings, "token").isEmpty());
        assertNotEquals(token, PreferenceUtils.getString(settings, "token"));
        assertNotEquals(1, PreferenceUtils.getInt(settings, "user_id"));
        // Pushes to user 1's channel no longer reach this device.
        assertFalse(PushService.pushToChannel("1", "订单已更新"));
        // Home now shows the not-logged-in text.
        assertTrue(texts(follow(HomeActivity.class)).contains(settings.getString(R.string.not_login)));
    }

    /** With the server out of reach, each account request says so: login, register's two, reset's two, change password. */
    @Test
    public void accountRequestsTellWhenTheServerIsOutOfReach() throws Exception {
        LoginActivity login = openLogin();
        ((SimpleToolbar) login.findViewById(R.id.toolbar)).backButton.performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        ResetPwdActivity reset = launch(ResetPwdActivity.class, null);
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class, null);
        String failed = login.getString(R.string.request_failed);
        // Stopped only after all four screens are open, so only the clicks below meet the
        // unreachable server.
        stopBackend();

        type(login, R.id.username, SEED_PHONE);
        type(login, R.id.password, "123456");
        // With both fields filled, the local checks pass, so the message comes from the failed
        // request.
        assertEquals(failed, toastAfterClick(login, R.id.fragment_login_bt));

        type(register, R.id.register_phonenumber, "13700000015");
        // The code request fails, but the fields are still filled, so the submit below reaches the
        // network as well.
        assertEquals(failed, toastAfterClick(register, R.id.get_verify_code_tv));
        type(register, R.id.register_get_verifycode, "123456");
        type(register, R.id.register_password, "abc123");
        type(register, R.id.register_confirm_password, "abc123");
        ((CheckBox) register.findViewById(R.id.register_checkbox)).setChecked(true);
        assertEquals(failed, toastAfterClick(register, R.id.registe_bt));

        type(reset, R.id.resetpwd_phone_et, SEED_PHONE);
        // Reset joins its own send-failure label and the failure text with a colon.
        assertEquals("验证码发送失败:" + failed, toastAfterClick(reset, R.id.get_verify_code_tv));
        type(reset, R.id.resetpwd_get_verifycode, "123456");
        // The code check joins the failure text to its mismatch text in the same way.
        assertEquals(reset.getString(R.string.verifycode_does_not_match) + ":" + failed, toastAfterClick(reset, R.id.nextstep_bt));

        type(modify, R.id.modify_oldpwd_et, "123456");
        type(modify, R.id.modity_newpwd_et, "new456");
        type(modify, R.id.modify_confirm_et, "new456");
        assertEquals(failed, toastAfterClick(modify, R.id.modify_pwd_bt));
    }

    /** Login checks: empty user, empty password, then the server's message for a wrong password. */
    @Test
    public void loginChecksItsFields() throws Exception {
        LoginActivity login = openLogin();
        // Clicked with both fields empty, so the username is checked first.
        assertEquals(login.getString(R.string.please_enter_username), toastAfterClick(login, R.id.fragment_login_bt));
        type(login, R.id.username, SEED_PHONE);
        Thread.sleep(500); // the login button lets one click through per 500 ms
        assertEquals(login.getString(R.string.pwd_cannot_benone), toastAfterClick(login, R.id.fragment_login_bt));
        type(login, R.id.password, "wrong");
        Thread.sleep(500);
        // With both fields filled, the wrong password reaches the server, whose message is shown
        // unchanged.
        assertEquals("用户名或密码错误", toastAfterClick(login, R.id.fragment_login_bt));
        // A rejected login leaves the login flag unset.
        assertFalse(PreferenceUtils.getBoolean(login, "islogin"));
    }

    /** Register checks: the phone for the code, then code, passwords, agreement and the server's code check. */
    @Test
    public void registerChecksItsFields() throws Exception {
        RegisterActivity register = openRegister();
        // The code button checks the phone before sending any request.
        assertEquals(register.getString(R.string.login_input_phone_num), toastAfterClick(register, R.id.get_verify_code_tv));
        // Ten digits, one short of a valid number.
        type(register, R.id.register_phonenumber, "1380013800");
        assertEquals(register.getString(R.string.login_phone_error), toastAfterClick(register, R.id.get_verify_code_tv));
        type(register, R.id.register_phonenumber, SEED_PHONE);
        // A valid but already registered number gets the server's message.
        assertEquals("该手机号已注册", toastAfterClick(register, R.id.get_verify_code_tv));

        type(register, R.id.register_phonenumber, "13700000013");
        // A code is requested for a fresh number, so the final submit reaches the server's code
        // check.
        toastAfterClick(register, R.id.get_verify_code_tv);
        assertEquals(register.getString(R.string.verifycode_cannot_benone), toastAfterClick(register, R.id.registe_bt));
        // Any non-empty code passes the local check; the server rejects this one at the end.
        type(register, R.id.register_get_verifycode, "wrong");
        assertEquals(register.getString(R.string.pwd_cannot_benone), toastAfterClick(register, R.id.registe_bt));
        type(register, R.id.register_password, "abc123");
        assertEquals(register.getString(R.string.pwd_comfirm_cannot_benone), toastAfterClick(register, R.id.registe_bt));
        type(register, R.id.register_confirm_password, "abc124");
        assertEquals(register.getString(R.string.pwd_comfirm_same_with_pwd), toastAfterClick(register, R.id.registe_bt));
        type(register, R.id.register_confirm_password, "abc123");
        assertEquals(register.getString(R.string.agree_protocol), toastAfterClick(register, R.id.registe_bt));
        ((CheckBox) register.findViewById(R.id.register_checkbox)).setChecked(true);
        // With every local check passed, the server's message about the code is shown.
        assertEquals("验证码错误", toastAfterClick(register, R.id.registe_bt));
        // None of these clicks started a screen.
        assertNull(shadowOf(App.getInstance()).peekNextStartedActivity());
    }

    /** Reset checks: phone, unknown phone, code, wrong code; on step two the two passwords. */
    @Test
    public void resetPasswordChecksItsFields() throws Exception {
        ResetPwdActivity reset = launch(ResetPwdActivity.class, null);
        // Both the code button and the next button require a phone first.
        assertEquals(reset.getString(R.string.please_enter_username), toastAfterClick(reset, R.id.get_verify_code_tv));
        assertEquals(reset.getString(R.string.please_enter_username), toastAfterClick(reset, R.id.nextstep_bt));
        type(reset, R.id.resetpwd_phone_et, "13700000014");
        // For an unregistered number, the server's reason follows the send-failure label.
        assertEquals("验证码发送失败:该手机号未注册", toastAfterClick(reset, R.id.get_verify_code_tv));
        type(reset, R.id.resetpwd_phone_et, SEED_PHONE);
        assertEquals(reset.getString(R.string.please_enter_verifycode), toastAfterClick(reset, R.id.nextstep_bt));
        // A real code is issued, so the wrong one below is compared against it.
        toastAfterClick(reset, R.id.get_verify_code_tv);
        type(reset, R.id.resetpwd_get_verifycode, "wrong");
        // The screen's label and the server's message read the same here, joined by a colon.
        assertEquals("验证码错误:验证码错误", toastAfterClick(reset, R.id.nextstep_bt));

        type(reset, R.id.resetpwd_get_verifycode, backend.lastSmsCode(SEED_PHONE));
        // The right code moves the screen to step two.
        toastAfterClick(reset, R.id.nextstep_bt);
        idle();
        // Step two checks the new password, then its confirmation, then that the two match;
        // nothing reaches the server.
        assertEquals(reset.getString(R.string.please_enter_new_password), toastAfterClick(reset, R.id.resetpwd_two_bt));
        type(reset, R.id.reset_password, "new456");
        assertEquals(reset.getString(R.string.please_confirm_new_password), toastAfterClick(reset, R.id.resetpwd_two_bt));
        type(reset, R.id.reset_confirm_password, "new457");
        assertEquals(reset.getString(R.string.two_pwd_not_match), toastAfterClick(reset, R.id.resetpwd_two_bt));
    }

    /** Change-password checks: the three fields, the match, then the server's message for a wrong old one. */
    @Test
    public void changePasswordChecksItsFields() throws Exception {
        LoginActivity login = openLogin();
        // Logged in first, so the change request is made for the seed user.
        logIn(login, SEED_PHONE, "123456");
        // Launched directly, not through settings.
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class, null);
        assertEquals(modify.getString(R.string.enter_old_pwd), toastAfterClick(modify, R.id.modify_pwd_bt));
        type(modify, R.id.modify_oldpwd_et, "wrong");
        assertEquals(modify.getString(R.string.enter_new_pwd), toastAfterClick(modify, R.id.modify_pwd_bt));
        type(modify, R.id.modity_newpwd_et, "new456");
        assertEquals(modify.getString(R.string.confirm_new_pwd), toastAfterClick(modify, R.id.modify_pwd_bt));
        type(modify, R.id.modify_confirm_et, "new457");
        assertEquals(modify.getString(R.string.two_pwd_not_match), toastAfterClick(modify, R.id.modify_pwd_bt));
        type(modify, R.id.modify_confirm_et, "new456");
        // A wrong old password passes every local check and is then rejected by the server.
        assertEquals("原密码错误", toastAfterClick(modify, R.id.modify_pwd_bt));
    }

    /** Home on 我的, logged out: the head image opens login. */
    private static LoginActivity openLogin() {
        // select_tab 3 opens Home on the tab holding the head image and the settings entry.
        HomeActivity home = launch(HomeActivity.class, new Intent().putExtra("select_tab", 3));
        // When logged out, the head image leads to Login.
        home.findViewById(R.id.mine_head_iv).performClick();
        return follow(LoginActivity.class);
    }

    private static RegisterActivity openRegister() {
        ((SimpleToolbar) openLogin().findViewById(R.id.toolbar)).backButton.performClick();
        return follow(RegisterActivity.class);
    }

    private static void logIn(LoginActivity login, String phone, String pwd) throws Exception {
        type(login, R.id.username, phone);
        type(login, R.id.password, pwd);
        login.findViewById(R.id.fragment_login_bt).performClick();
        // Waits with peek, so the started activity is left for the caller's follow.
        waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the toast it brings (at once or after the server's reply). */
    private static String toastAfterClick(Activity activity, int id) throws Exception {
        // Counting toasts before the click stops an older toast with the same text from passing as
        // this click's answer.
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static DataService data() {
        // The app's own repository, so direct checks talk to the same server as the screens.
        return App.getInstance().getDataRepository();
    }

    /** A user of a job's own, registered through the data layer. */
    private static void newUser(String phone, String pwd) {
        // Follows the same code-then-register order as signing up on screen, with the digest the
        // screens send; the responses are not checked.
        data().getVerifyCode(phone, 1).toBlocking().first();
        data().register(phone, Md5Util.md5(pwd), backend.lastSmsCode(phone)).toBlocking().first();
    }
}
