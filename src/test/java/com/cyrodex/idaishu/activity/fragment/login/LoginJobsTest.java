/*
 * Robolectric tests for the login flows the My tab gate leads to: password login, SMS-code quick
 * login, registration with an avatar, and WeChat sign-in followed by binding a phone number. A new
 * MainActivity is built for each test. Screens are driven by typing into and clicking their views,
 * and results are checked through the toast, the UserSession state and the stub Store's user,
 * token and SMS code records. receiveSms() and the SmsInbox provider play the phone's SMS store,
 * so the code screen can fill in a code from an incoming text. Checks the app makes before
 * sending, such as the number the code went to, are shown to send nothing by looking at the store
 * afterwards.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Button;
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

/** Log in with a password or an SMS code, register, log in with WeChat and bind a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String WECHAT_ID = "wx-openid-0001";

    private Store store;
    private MainActivity main;

    @Before
    public void setUp() {
        store = AppHarness.server().store();
        // A new activity for each test, so no screen from another test is still on the back stack.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The My tab's login gate opens the login screen. */
    private LoginFragment openLogin() {
        // Tapping My while logged out must open the login screen; the assertion fails the test
        // otherwise.
        main.findViewById(R.id.bottomBtn4).performClick();
        LoginFragment login = AppHarness.shown(main, LoginFragment.class);
        assertNotNull("login screen", login);
        return login;
    }

    /**
     * The view is looked up in this fragment's own view, so an id shared with another screen
     * reaches only this one.
     */
    private static void type(Fragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sends the SMS code from a screen and waits for the stub to issue it. */
    private String sendCode(Fragment f, String tel) {
        type(f, R.id.mobile, tel);
        click(f, R.id.codeBtn);
        // Waits both for the stub to hold a code for this number and for the "sent" toast, then
        // returns the code the store issued.
        AppHarness.waitFor("SMS code", () -> store.smsCode(tel) != null && "短信验证码已发送,请注意查收".equals(toast()));
        return store.smsCode(tel);
    }

    /** The ShareSDK stand-in always signs in the same WeChat user: start from one no account is bound to. */
    private void unbindWechatUser() {
        // Every user carrying the openid gets an empty wechatId, so the next WeChat sign-in finds
        // no bound account.
        for (Map<String, Object> u : store.users) {
            if (WECHAT_ID.equals(u.get("wechatId"))) {
                u.put("wechatId", "");
            }
        }
    }

    /** The text arrives in the phone's SMS store, which tells its observers. */
    private void receiveSms(String body) {
        // query() reads this static field, so it is set before the provider is created.
        SmsInbox.body = body;
        ProviderInfo sms = new ProviderInfo();
        sms.authority = "sms";
        Robolectric.buildContentProvider(SmsInbox.class).create(sms);
        // notifyChange tells the ContentObservers on the inbox URI; the app's observer then
        // queries the provider, and idleFor lets that work run.
        main.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        AppHarness.idleFor(10);
    }

    /** Stands in for the phone's SMS store: the inbox holds the last text delivered. */
    public static class SmsInbox extends ContentProvider {
        static String body;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single "body" row whatever the URI, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[] {"body"});
            cursor.addRow(new Object[] {body});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void logInWithPhoneAndPassword() {
        AppHarness.account("13800020001", "secret88");
        LoginFragment login = openLogin();
        // The number is typed with spaces, yet the session holds it without them.
        type(login, R.id.mobile, "138 0002 0001");
        type(login, R.id.password, "secret88");
        click(login, R.id.login);
        AppHarness.waitFor("login", UserSession::isLoggedIn);

        assertEquals("13800020001", UserSession.getUserTel());
        // The session's token maps, in the stub, to the same userId as the account with this
        // number.
        assertEquals(store.userByTel("13800020001").get("userId"),
                store.userByToken(UserSession.getToken()).get("userId"));
        assertEquals("登录成功", toast());
        assertTrue(UserSession.getLoginHistory().containsKey(UserSession.getUserId()));
        assertNull(AppHarness.shown(main, LoginFragment.class));
        // Logged in, the My tab now shows the user center instead of the login screen.
        main.findViewById(R.id.bottomBtn4).performClick();
        assertNotNull(AppHarness.shown(main, UserCenterFragment.class));
    }

    // ValidateUtils checks stop the request; the server's rspDesc is shown for a wrong password.
    @Test
    public void passwordLoginRejectsBadInputAndShowsServerMessage() {
        AppHarness.account("13800020002", "secret88");
        LoginFragment login = openLogin();
        type(login, R.id.password, "secret88");
        click(login, R.id.login);
        // Each check below toasts at once and sends no request, so no wait is needed. A 10-digit
        // number, a 5-character password (under 6) and a 21-character one (over 20) are each
        // rejected.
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
        // The wrong password reaches the server, and its message is shown as a toast.
        AppHarness.waitFor("server message", () -> "手机号码或密码错误".equals(toast()));
        assertFalse(UserSession.isLoggedIn());
        assertNotNull(AppHarness.shown(main, LoginFragment.class));
    }

    @Test
    public void quickLogInWithSmsCode() {
        AppHarness.account("13800020003", "secret88");
        click(openLogin(), R.id.quickLogin);
        LoginCodeFragment quick = AppHarness.shown(main, LoginCodeFragment.class);
        String code = sendCode(quick, "13800020003");
        // The code appears inside the text; the screen's code field is filled from the SMS store.
        receiveSms("【爱袋鼠】您的验证码是" + code + "，10分钟内有效");
        assertEquals(code, ((TextView) quick.getView().findViewById(R.id.code)).getText().toString());
        click(quick, R.id.complete);
        AppHarness.waitFor("login", UserSession::isLoggedIn);

        assertEquals("13800020003", UserSession.getUserTel());
        assertEquals("user0003", UserSession.getUserName());
        assertNull(AppHarness.shown(main, LoginCodeFragment.class));
        assertNull(AppHarness.shown(main, LoginFragment.class));
    }

    // The code is checked on the phone, against the number it was sent to.
    @Test
    public void quickLoginChecksCodeAndNumberLocally() {
        AppHarness.account("13800020004", "secret88");
        click(openLogin(), R.id.quickLogin);
        LoginCodeFragment quick = AppHarness.shown(main, LoginCodeFragment.class);
        String code = sendCode(quick, "13800020004");
        // Submitting before the code is typed is refused as an empty code.
        click(quick, R.id.complete);
        assertEquals(main.getString(R.string.toast_code_cannot_empty), toast());
        // Picks a code different from the issued one: if the issued code is 000000, 111111 is
        // used, otherwise 000000.
        type(quick, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(quick, R.id.complete);
        assertEquals(main.getString(R.string.toast_code_err), toast());
        type(quick, R.id.code, code);
        // The right code with a number other than the one it went to is refused on the phone.
        type(quick, R.id.mobile, "13800020005");
        click(quick, R.id.complete);
        assertEquals(main.getString(R.string.toast_mobile_not_same), toast());
        // Lets any posted work run before checking that no login happened.
        AppHarness.idleFor(100);
        assertFalse(UserSession.isLoggedIn());
    }

    // An unknown number logging in with a code is sent on to complete the registration.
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

    @Test
    public void registerWithPhoneCodeNicknamePasswordAndAvatar() {
        click(openLogin(), R.id.regist);
        CheckMobileToRegistFragment check = AppHarness.shown(main, CheckMobileToRegistFragment.class);
        Button next = (Button) check.getView().findViewById(R.id.next);
        // The agreement starts accepted; the checkbox turns it off, which disables next, and
        // tapping text1 accepts it again.
        assertTrue(next.isEnabled());
        click(check, android.R.id.checkbox);
        assertFalse(next.isEnabled());
        click(check, android.R.id.text1);
        assertTrue(next.isEnabled());
        type(check, R.id.code, sendCode(check, "13800020010"));
        click(check, R.id.next);
        AppHarness.waitFor("register screen", () -> AppHarness.shown(main, RegistFragment.class) != null);

        RegistFragment regist = AppHarness.shown(main, RegistFragment.class);
        // The harness supplies a picked image for the avatar view.
        AppHarness.pickImage(main, regist.getView().findViewById(R.id.head));
        type(regist, R.id.name, "小袋鼠");
        type(regist, R.id.password, "secret88");
        type(regist, R.id.password2, "secret88");
        click(regist, R.id.complete);
        AppHarness.waitFor("auto login", UserSession::isLoggedIn);

        Map<String, Object> user = store.userByTel("13800020010");
        assertEquals("小袋鼠", user.get("userName"));
        // The stub keeps the password under "_pass".
        assertEquals("secret88", user.get("_pass"));
        // The avatar is uploaded to "<userId>/head/headImg.jpg", and the user's userImage ends
        // with that path.
        String head = user.get("userId") + "/head/headImg.jpg";
        assertTrue(store.files.containsKey(head));
        assertTrue(user.get("userImage").toString().endsWith(head));
        assertEquals("小袋鼠", UserSession.getUserName());
        assertNull(AppHarness.shown(main, RegistFragment.class));
        assertNull(AppHarness.shown(main, CheckMobileToRegistFragment.class));
        assertNull(AppHarness.shown(main, LoginFragment.class));
    }

    // A registered number gets no code; the form's own checks stop a bad nickname or password.
    @Test
    public void registrationRefusesRegisteredNumberAndBadForm() {
        AppHarness.account("13800020011", "secret88");
        click(openLogin(), R.id.regist);
        CheckMobileToRegistFragment check = AppHarness.shown(main, CheckMobileToRegistFragment.class);
        type(check, R.id.mobile, "13800020011");
        click(check, R.id.codeBtn);
        AppHarness.waitFor("refusal", () -> "该手机号已注册,请直接登录".equals(toast()));
        // No code was issued for the registered number.
        assertNull(store.smsCode("13800020011"));

        type(check, R.id.code, sendCode(check, "13800020012"));
        click(check, R.id.next);
        AppHarness.waitFor("register screen", () -> AppHarness.shown(main, RegistFragment.class) != null);
        RegistFragment regist = AppHarness.shown(main, RegistFragment.class);
        click(regist, R.id.complete);
        assertEquals("用户名不能为空", toast());
        // Sixteen characters, one over the limit of 15.
        type(regist, R.id.name, "一二三四五六七八九十一二三四五六");
        click(regist, R.id.complete);
        assertEquals("用户名的长度不能大于15", toast());
        type(regist, R.id.name, "小袋鼠");
        type(regist, R.id.password, "secret88");
        type(regist, R.id.password2, "secret89");
        click(regist, R.id.complete);
        assertEquals("两次输入的密码不一致", toast());
        AppHarness.idleFor(100);
        // The form's checks sent nothing: the stub's record for the checked number still has an
        // empty name.
        assertEquals("", store.userByTel("13800020012").get("userName"));

        // the server no longer knows the checked number's session (rspCode 2): check the number again
        store.tokens.values().removeIf(store.userByTel("13800020012").get("userId")::equals);
        type(regist, R.id.password2, "secret88");
        click(regist, R.id.complete);
        AppHarness.waitFor("refusal", () -> "手机信息已失效,请重新验证".equals(toast()));
        assertNull(AppHarness.shown(main, RegistFragment.class));
        CheckMobileToRegistFragment again = AppHarness.shown(main, CheckMobileToRegistFragment.class);
        // A new check screen is shown, not the one left before, and the register screen is gone.
        assertTrue(again != null && again != check);
        assertEquals("", store.userByTel("13800020012").get("userName"));
    }

    @Test
    public void logInWithWechatAndBindPhone() {
        unbindWechatUser();
        click(openLogin(), R.id.wechat);
        // An unbound WeChat user is sent to the bind screen, which replaces the login screen and
        // shows the name from the WeChat profile.
        AppHarness.waitFor("bind screen", () -> AppHarness.shown(main, RegistWechatFragment.class) != null);
        RegistWechatFragment bind = AppHarness.shown(main, RegistWechatFragment.class);
        assertNull(AppHarness.shown(main, LoginFragment.class));
        assertEquals("微信用户", ((TextView) bind.getView().findViewById(R.id.name)).getText().toString());

        type(bind, R.id.code, sendCode(bind, "13800020020"));
        type(bind, R.id.password, "secret88");
        type(bind, R.id.password2, "secret88");
        click(bind, R.id.complete);
        AppHarness.waitFor("auto login", UserSession::isLoggedIn);

        Map<String, Object> user = store.userByTel("13800020020");
        // The phone account now carries the openid, the profile name and the typed password.
        assertEquals(WECHAT_ID, user.get("wechatId"));
        assertEquals("微信用户", user.get("userName"));
        assertEquals("secret88", user.get("_pass"));
        assertEquals(user.get("userId"), UserSession.getUserId());
        assertNull(AppHarness.shown(main, RegistWechatFragment.class));

        // the bound WeChat account later logs straight in
        UserSession.logout();
        click(openLogin(), R.id.wechat);
        AppHarness.waitFor("WeChat login", UserSession::isLoggedIn);
        assertEquals(user.get("userId"), UserSession.getUserId());
        assertNull(AppHarness.shown(main, LoginFragment.class));
        assertNull(AppHarness.shown(main, RegistWechatFragment.class));
    }

    @Test
    public void wechatBindRefusesNumberOtherThanTheOneTheCodeWentTo() {
        unbindWechatUser();
        click(openLogin(), R.id.wechat);
        AppHarness.waitFor("bind screen", () -> AppHarness.shown(main, RegistWechatFragment.class) != null);
        RegistWechatFragment bind = AppHarness.shown(main, RegistWechatFragment.class);
        type(bind, R.id.code, sendCode(bind, "13800020022"));
        type(bind, R.id.mobile, "13800020023");
        type(bind, R.id.password, "secret88");
        type(bind, R.id.password2, "secret88");
        click(bind, R.id.complete);
        // The mismatch is caught on the phone; the wait then shows no account was made for the
        // other number.
        assertEquals(main.getString(R.string.toast_mobile_not_same), toast());
        AppHarness.waitForReplies();
        assertNull(store.userByTel("13800020023"));
        assertFalse(UserSession.isLoggedIn());
    }

    // A number already tied to a WeChat account gets no code.
    @Test
    public void wechatBindRefusesNumberWithWechat() {
        unbindWechatUser();
        // account() returns the stub's user record, so the number is tied to another openid before
        // the bind screen asks for a code.
        AppHarness.account("13800020021", "secret88").put("wechatId", "wx-other");
        click(openLogin(), R.id.wechat);
        AppHarness.waitFor("bind screen", () -> AppHarness.shown(main, RegistWechatFragment.class) != null);
        RegistWechatFragment bind = AppHarness.shown(main, RegistWechatFragment.class);
        type(bind, R.id.mobile, "13800020021");
        click(bind, R.id.codeBtn);
        AppHarness.waitFor("refusal", () -> "该手机号码已关联过微信账号,请使用其他号码".equals(toast()));
        assertNull(store.smsCode("13800020021"));
    }
}
