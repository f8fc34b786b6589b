package com.cyrodex.idaishu.activity.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

/** Jobs 4-7: log in with a password or an SMS code, register, log in with WeChat and bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private Store store;
    private MainActivity main;

    @Before
    public void setUp() {
        store = AppHarness.server().store();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The My tab's login gate opens the login screen. */
    private LoginFragment openLogin() {
        main.findViewById(R.id.bottomBtn4).performClick();
        LoginFragment login = AppHarness.shown(main, LoginFragment.class);
        assertNotNull("login screen", login);
        return login;
    }

    private static void type(Fragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A registered account with a name and a password, as a finished registration leaves it. */
    private void registered(String tel, String pass) {
        AppHarness.login(tel);
        UserSession.logout();
        store.userByTel(tel).put("_pass", pass);
    }

    /** Sends the SMS code from a screen and waits for the stub to issue it. */
    private String sendCode(Fragment f, String tel) {
        type(f, R.id.mobile, tel);
        click(f, R.id.codeBtn);
        AppHarness.waitFor("SMS code", () -> store.smsCode(tel) != null
                && !f.getView().findViewById(R.id.codeBtn).isEnabled());
        return store.smsCode(tel);
    }

    // Job 4
    @Test
    public void logInWithPhoneAndPassword() {
        registered("13800020001", "secret88");
        LoginFragment login = openLogin();
        type(login, R.id.mobile, "138 0002 0001");
        type(login, R.id.password, "secret88");
        click(login, R.id.login);
        AppHarness.waitFor("login", UserSession::isLoggedIn);

        assertEquals("13800020001", UserSession.getUserTel());
        assertEquals(store.userByTel("13800020001").get("userId"),
                store.userByToken(UserSession.getToken()).get("userId"));
        assertEquals("登录成功", toast());
        assertNull(AppHarness.shown(main, LoginFragment.class));
        main.findViewById(R.id.bottomBtn4).performClick();
        assertNotNull(AppHarness.shown(main, UserCenterFragment.class));
    }

    // Job 4: ValidateUtils checks stop the request; the server's rspDesc is shown for a wrong password.
    @Test
    public void passwordLoginRejectsBadInputAndShowsServerMessage() {
        registered("13800020002", "secret88");
        LoginFragment login = openLogin();
        click(login, R.id.login);
        assertEquals("请输入手机号码", toast());
        type(login, R.id.mobile, "2380002000");
        click(login, R.id.login);
        assertEquals(main.getString(R.string.toast_right_mobile), toast());
        type(login, R.id.mobile, "13800020002");
        type(login, R.id.password, "12345");
        click(login, R.id.login);
        assertEquals("密码长度不能小于6位", toast());
        type(login, R.id.password, "123456789012345678901");
        click(login, R.id.login);
        assertEquals("密码长度不能超过20位", toast());

        type(login, R.id.password, "wrong888");
        click(login, R.id.login);
        AppHarness.waitFor("server message", () -> "手机号码或密码错误".equals(toast()));
        assertFalse(UserSession.isLoggedIn());
        assertNotNull(AppHarness.shown(main, LoginFragment.class));
    }

    // Job 5
    @Test
    public void quickLogInWithSmsCode() {
        registered("13800020003", "secret88");
        click(openLogin(), R.id.quickLogin);
        LoginCodeFragment quick = AppHarness.shown(main, LoginCodeFragment.class);
        String code = sendCode(quick, "13800020003");
        type(quick, R.id.code, code);
        click(quick, R.id.complete);
        AppHarness.waitFor("login", UserSession::isLoggedIn);

        assertEquals("13800020003", UserSession.getUserTel());
        assertEquals("user0003", UserSession.getUserName());
        assertNull(AppHarness.shown(main, LoginCodeFragment.class));
        assertNull(AppHarness.shown(main, LoginFragment.class));
    }

    // Job 5: the code is checked on the phone, against the number it was sent to.
    @Test
    public void quickLoginChecksCodeAndNumberLocally() {
        registered("13800020004", "secret88");
        click(openLogin(), R.id.quickLogin);
        LoginCodeFragment quick = AppHarness.shown(main, LoginCodeFragment.class);
        String code = sendCode(quick, "13800020004");
        click(quick, R.id.complete);
        assertEquals(main.getString(R.string.toast_code_cannot_empty), toast());
        type(quick, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(quick, R.id.complete);
        assertEquals(main.getString(R.string.toast_code_err), toast());
        type(quick, R.id.code, code);
        type(quick, R.id.mobile, "13800020005");
        click(quick, R.id.complete);
        assertEquals(main.getString(R.string.toast_mobile_not_same), toast());
        AppHarness.idleFor(100);
        assertFalse(UserSession.isLoggedIn());
    }

    // Job 5: an unknown number logging in with a code is sent on to complete the registration.
    @Test
    public void quickLoginOfNewNumberAsksForProfile() {
        click(openLogin(), R.id.quickLogin);
        LoginCodeFragment quick = AppHarness.shown(main, LoginCodeFragment.class);
        type(quick, R.id.code, sendCode(quick, "13800020006"));
        click(quick, R.id.complete);
        AppHarness.waitFor("register screen", () -> AppHarness.shown(main, RegistFragment.class) != null);
        assertEquals("请先完善个人信息", toast());
        assertFalse(UserSession.isLoggedIn());
    }
}
