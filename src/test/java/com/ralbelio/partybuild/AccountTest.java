/*
 * Robolectric end-to-end tests of the account flows: password and SMS login, automatic login on
 * the next start, registration followed by party-member verification, a number already taken,
 * password reset, logout and an expired session. Each test drives the UI through AppDriver by view
 * id or visible text, waits on conditions, and checks toasts and the login singletons. StubServer
 * supplies the server side and exposes the SMS codes it sent.
 */
package com.ralbelio.partybuild;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.utils.network.httplibslc.HttpRequest;
import com.ralbelio.partybuild.account.LoginInfo;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.fragments.MainActivityFragment;
import com.ralbelio.partybuild.fragments.account.AuthenticationFragment;
import com.ralbelio.partybuild.fragments.account.LoginFragment;
import com.ralbelio.partybuild.fragments.account.MsgLoginFragment;
import com.ralbelio.partybuild.fragments.account.SignUpFragment;
import com.ralbelio.partybuild.widget.AuthenticationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit creates a new instance for every test method, so each test gets a fresh driver.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void passwordLoginOpensTheMainPageAndSavesTheUser() {
        app.toLoginPage().login("13800000001", "123456");
        app.waitForMainPage(MainActivityFragment.class);
        assertEquals("1001", LoginInfo.getInstance().getUserId());
        assertEquals("张建国", LoginResult.getInstance().getLoginData().getUserName());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnLogin() {
        app.toLoginPage().login("13800000001", "654321");
        // The server's refusal arrives asynchronously and is awaited; the empty-password toast
        // below is checked immediately, with no wait.
        app.waitFor("server message", () -> "用户名或密码错误".equals(app.lastToast()));
        app.login("13800000001", "");
        assertEquals(app.activity.getString(R.string.empty_message), app.lastToast());
        // Two seconds of idle time let any delayed navigation happen before the test asserts that
        // the page stayed on login.
        app.idle(2000);
        assertTrue(app.mainPage() instanceof LoginFragment);
        assertFalse(LoginResult.getInstance().isImIsLoginOK());
        assertFalse("a refused login is not replayed at the next start", LoginInfo.getInstance().isAutoLogin());
    }

    @Test
    public void nextStartLogsInByItself() {
        app.toLoginPage().login("13800000002", "123456");
        app.waitForMainPage(MainActivityFragment.class);
        // Cleared so that reaching the main page again after the relaunch takes a new login rather
        // than the flag left by the first one.
        LoginResult.getInstance().setIsLoginOK(false);
        app.launch(true);
        app.idle(3500);
        app.waitForMainPage(MainActivityFragment.class);
    }

    @Test
    public void smsCodeLogin() {
        app.toLoginPage();
        app.tap("验证码登录");
        app.type("et_username", "13800000003");
        app.tap("下一步");
        app.waitFor("sms page", () -> app.childPage() instanceof MsgLoginFragment);
        app.tap("获取验证码");
        app.waitFor("countdown", () -> app.find("count_down") != null);
        String code = StubServer.lastSmsCode("13800000003");
        // Picks a code that always differs from the real one, so the first attempt must be
        // refused.
        app.type("et_check", code.equals("000000") ? "111111" : "000000");
        app.tap("btn_login");
        app.waitFor("refusal", () -> "验证码错误或已过期".equals(app.lastToast()));
        app.type("et_check", code);
        app.tap("btn_login");
        app.waitForMainPage(MainActivityFragment.class);
        assertEquals("王芳", LoginResult.getInstance().getLoginData().getUserName());
    }

    /**
     * Shared sign-up steps: enters the number, a password and the code the stub recorded, then
     * submits; each caller decides what to wait for.
     */
    private void register(String phone) {
        app.tap("btn_sign_up");
        app.waitFor("sign-up page", () -> app.childPage() instanceof SignUpFragment);
        app.type("et_telnum", phone);
        // Gives the check that runs after the number is typed time to finish before a code is
        // requested.
        app.idle(500);
        app.tap("获取验证码");
        app.waitFor("code sent", () -> StubServer.lastSmsCode(phone) != null);
        app.type("et_password", "abc123");
        app.type("et_check", StubServer.lastSmsCode(phone));
        app.tap("btn_singup");
    }

    @Test
    public void registerThenVerifyAsPartyMember() {
        app.toLoginPage();
        register("13900000009");
        app.waitFor("registered and logged in", () -> app.find("ll_success") != null);
        assertTrue(LoginResult.getInstance().isImIsLoginOK());
        app.tap("去认证");
        app.waitFor("authentication page", () -> app.childPage() instanceof AuthenticationFragment);
        app.type("et_name", "李四");
        // Only the name changes between the two attempts; this ID number stays in its field for
        // the second submission.
        app.type("et_id", "110101199002022345");
        app.tap("提交认证");
        app.waitFor("failure dialog", () -> ShadowDialog.getLatestDialog() instanceof AuthenticationDialog);
        app.tap("我知道了");
        app.type("et_name", "李明");
        app.tap("提交认证");
        app.waitFor("success view", () -> app.find("认证成功") != null);
        assertEquals("0", LoginResult.getInstance().getLoginData().getIsIdentify());
    }

    @Test
    public void aTakenNumberCannotRegister() {
        app.toLoginPage();
        app.tap("btn_sign_up");
        app.type("et_telnum", "13800000001");
        app.waitFor("taken", () -> app.activity.getString(R.string.sign_up_tel_repeat).equals(app.lastToast()));
        app.tap("获取验证码");
        assertEquals("该手机号已被注册", app.lastToast());
        // A null last code shows that no SMS was sent for the taken number.
        assertNull(StubServer.lastSmsCode("13800000001"));
    }

    @Test
    public void resetPasswordBySms() {
        app.toLoginPage();
        app.tap("btn_reset_pwd");
        app.waitFor("reset page", () -> app.childPage() instanceof SignUpFragment);
        app.type("et_telnum", "13800000001");
        app.idle(500);
        app.tap("获取验证码");
        app.waitFor("code sent", () -> StubServer.lastSmsCode("13800000001") != null);
        app.type("et_password", "newpw1");
        app.type("et_password_re", "newpw1");
        app.type("et_check", StubServer.lastSmsCode("13800000001"));
        app.tap("btn_singup");
        app.waitFor("changed", () -> "密码修改成功".equals(app.lastToast()));
        app.idle(1000);
        app.waitForMainPage(LoginFragment.class);
        app.login("13800000001", "123456");
        // The old password must now be refused before the new one is accepted.
        app.waitFor("old refused", () -> "用户名或密码错误".equals(app.lastToast()));
        app.login("13800000001", "newpw1");
        app.waitForMainPage(MainActivityFragment.class);
    }

    @Test
    public void logOutAndForcedReLogin() {
        app.toLoginPage().login("13800000001", "123456");
        app.waitForMainPage(MainActivityFragment.class);
        Action out = new Action();
        out.setmActionType("LoginOut");
        // Logout is requested by posting a LoginOut Action on the default EventBus instead of
        // through the UI.
        EventBus.getDefault().post(out);
        app.idle(1000);
        assertTrue(app.mainPage() instanceof LoginFragment);
        assertNull(HttpRequest.getInstance().JSESSIONID);
        assertFalse(LoginInfo.getInstance().isAutoLogin());
    }

    @Test
    public void anExpiredSessionGoesBackToLogin() {
        app.toLoginPage();
        register("13900000008");
        app.waitFor("registered and logged in", () -> app.find("ll_success") != null);
        // The stub is reset after registering, so the verification request below goes out with a
        // session the stub no longer holds; the test expects that to end on the login page.
        StubServer.reset();
        app.tap("去认证");
        app.type("et_name", "李明");
        app.type("et_id", "110101199002022345");
        app.tap("提交认证");
        app.idle(1000);
        app.waitForMainPage(LoginFragment.class);
        assertFalse(LoginResult.getInstance().isImIsLoginOK());
    }
}
