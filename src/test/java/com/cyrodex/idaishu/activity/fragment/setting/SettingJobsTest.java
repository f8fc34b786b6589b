/*
 * Drives the settings screen of MainActivity under Robolectric and checks logout, feedback, the
 * about page with its share chooser, and how settings behave when requests fail. Each test logs in
 * through AppHarness, builds MainActivity and opens settings with openSettings. It then clicks
 * views and waits with idleFor or waitFor before checking toasts, UserSession, the fragments on
 * screen and the server's store. The offline test points the http.proxyPort system property at a
 * port where nothing listens, and restores the old value in a finally block.
 */
package com.cyrodex.idaishu.activity.fragment.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.LauncherActivity;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Settings jobs: 8 (log out), 47 (feedback), 48 (about and share), and the settings' replies without a server. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Before
    public void setUp() {
        // Obtains the harness server before every test, so the feedback checks can later read the
        // same server's store().
        AppHarness.server();
    }

    /** App start as a logged-in user, then the Mine tab, then its settings button. */
    public static SettingFragment openSettings(MainActivity main) {
        // Each click is followed by idleFor(100) so the fragment change has run before
        // AppHarness.shown looks the fragment up; assertNotNull then fails here rather than with a
        // null pointer in the caller.
        main.findViewById(R.id.bottomBtn4).performClick();
        AppHarness.idleFor(100);
        AppHarness.shown(main, UserCenterFragment.class).getView().findViewById(R.id.setting).performClick();
        AppHarness.idleFor(100);
        SettingFragment settings = AppHarness.shown(main, SettingFragment.class);
        assertNotNull(settings);
        return settings;
    }

    private static String state(SettingFragment settings) {
        // Reads the version status text, which the offline test polls until it shows the
        // version-error message.
        return ((TextView) settings.getView().findViewById(R.id.state)).getText().toString();
    }

    @Test
    public void logoutAfterConfirmEndsSessionAndRestartsApp() {
        UserInfo user = AppHarness.login("13800010101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingFragment settings = openSettings(main);

        // The settings complete button does not log out directly; it opens a confirmation dialog,
        // which the shadow returns as the latest AlertDialog.
        settings.getView().findViewById(R.id.complete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出登录吗?", shadowOf(ask).getMessage().toString());
        // The positive button confirms, and the idle lets the logout and the activity switch run
        // before the checks.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleFor(100);

        assertFalse(UserSession.isLoggedIn());
        // The session keeps the user who just logged out, compared here by user id because the
        // object itself may differ.
        assertEquals(user.getUserId(), UserSession.getLastLogoutUser().getUserId());
        assertNull(AppHarness.shown(main, SettingFragment.class));
        // Logout finishes MainActivity and starts LauncherActivity, which the shadow records as
        // the next started activity.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logoutCancelledKeepsSession() {
        AppHarness.login("13800010102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingFragment settings = openSettings(main);

        settings.getView().findViewById(R.id.complete).performClick();
        // The negative button dismisses the dialog, so the session, the activity and the settings
        // fragment must all stay as they were.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idleFor(100);

        assertTrue(UserSession.isLoggedIn());
        assertFalse(main.isFinishing());
        assertNotNull(AppHarness.shown(main, SettingFragment.class));
    }

    @Test
    public void feedbackIsSentToServer() {
        AppHarness.login("13800010103");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // item1 on the settings screen opens SuggestFragment, the feedback form.
        openSettings(main).getView().findViewById(R.id.item1).performClick();
        AppHarness.idleFor(100);
        SuggestFragment suggest = AppHarness.shown(main, SuggestFragment.class);
        EditText text = suggest.getView().findViewById(R.id.text);

        // only blanks: nothing is sent
        text.setText("   ");
        // Text made only of blanks is refused with a toast before any request, and the form stays
        // added.
        suggest.getView().findViewById(R.id.complete).performClick();
        assertEquals("您还什么也没有输入", ShadowToast.getTextOfLatestToast());
        assertTrue(suggest.isAdded());

        // The surrounding blanks are stripped before sending, because the check against the
        // store's feedback expects the trimmed text.
        text.setText("  希望支持更多币种 13800010103  ");
        suggest.getView().findViewById(R.id.complete).performClick();
        // The form is removed only after the server's reply, so the test polls for that instead of
        // idling a fixed time.
        AppHarness.waitFor("feedback reply", () -> !suggest.isAdded());
        assertEquals("反馈成功,感谢您对我们的支持", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.server().store().feedback.contains("希望支持更多币种 13800010103"));
        assertNull(AppHarness.shown(main, SuggestFragment.class));
    }

    @Test
    public void aboutSharesTheAppToWechat() {
        AppHarness.login("13800010104");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // item3 opens AboutDmmFragment.
        openSettings(main).getView().findViewById(R.id.item3).performClick();
        AppHarness.idleFor(100);
        AboutDmmFragment about = AppHarness.shown(main, AboutDmmFragment.class);
        assertNotNull(about);

        // The about page's complete button shows a share chooser, taken as the latest dialog.
        about.getView().findViewById(R.id.complete).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // Picking layoutWechat closes the chooser and shows the success toast.
        chooser.findViewById(R.id.layoutWechat).performClick();
        AppHarness.idleFor(100);
        assertFalse(chooser.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        about.getView().findViewById(R.id.back).performClick();
        AppHarness.idleFor(100);
        assertNull(AppHarness.shown(main, AboutDmmFragment.class));
    }

    @Test
    public void withoutServerReplyVersionStateShowsErrorAndFeedbackStaysOpen() throws Exception {
        AppHarness.login("13800010105");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Keeps the current proxy port so it can be restored after the test.
        String port = System.getProperty("http.proxyPort");
        int closed;
        // Binding port 0 lets the system pick a free port; try-with-resources closes the socket,
        // so nothing in the test listens on that port any more.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("http.proxyPort", Integer.toString(closed));
        try {
            // Settings is opened only after the redirect, so its version request, made as the
            // screen opens, fails and the state text turns to the error.
            SettingFragment settings = openSettings(main);
            AppHarness.waitFor("version error", () -> state(settings).equals("获取版本信息出错"));
            // no version known: the update item does nothing
            ShadowToast.reset();
            settings.getView().findViewById(R.id.item2).performClick();
            assertNull(ShadowToast.getTextOfLatestToast());

            settings.getView().findViewById(R.id.item1).performClick();
            AppHarness.idleFor(100);
            SuggestFragment suggest = AppHarness.shown(main, SuggestFragment.class);
            ((EditText) suggest.getView().findViewById(R.id.text)).setText("离线反馈");
            suggest.getView().findViewById(R.id.complete).performClick();
            // The failed send shows the connection-error string, keeps the form open and keeps the
            // typed text for a retry.
            AppHarness.waitFor("feedback failure", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(main.getString(R.string.toast_conn_error), ShadowToast.getTextOfLatestToast());
            assertTrue(suggest.isAdded());
            assertEquals("离线反馈", ((EditText) suggest.getView().findViewById(R.id.text)).getText().toString());
        } finally {
            // Restored even when an assertion fails, so later tests reach the server again.
            System.setProperty("http.proxyPort", port);
        }
        // Checked after the restore: the offline feedback never reached the server's store.
        assertFalse(AppHarness.server().store().feedback.contains("离线反馈"));
    }
}
