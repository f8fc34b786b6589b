/*
 * Checks how the app reacts to JPush broadcasts and how the push alias follows the login. Each
 * test sends the push action as an app-scoped broadcast and idles the looper. It then looks for
 * the MessageFragment in CommonUtils' fragment cache, which holds it while the message list is
 * shown. A notification opened while no MainActivity exists starts LauncherActivity in a new task,
 * which then starts MainActivity. While the app runs, the message list opens at once, or on the
 * next resume if the app is in the background. Arriving pushes refetch the unread badge and the
 * open list, and a login and logout set and clear JPush's alias.
 */
package com.cyrodex.idaishu.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.LauncherActivity;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.common.FlagStore;
import com.cyrodex.idaishu.activity.fragment.message.MessageFragment;
import com.cyrodex.idaishu.activity.fragment.mybegbuy.MyBegBuyJobsTest;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.UserSession;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Push broadcasts (JPush) reaching MessageReceiver, and the push alias following the login. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The application context that sends broadcasts and that the shadows inspect for started
     * activities and notifications.
     */
    private Application app;

    @Before
    public void setUp() {
        AppHarness.server();
        app = RuntimeEnvironment.getApplication();
        // a new process: no MainActivity from an earlier test in this JVM
        MainActivity.instance = null;
    }

    /** JPush delivers its broadcasts to the receiver the manifest declares for the app's category. */
    private void push(String action) {
        // The category and package restrict delivery to this app's receiver, and the short idle
        // lets it run on the main looper.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName()));
        AppHarness.idleFor(10);
    }

    private static MessageFragment messages() {
        // Null whenever the message list is not being shown.
        return (MessageFragment) CommonUtils.getCachedFragment(MessageFragment.class.getSimpleName());
    }

    @Test
    public void openingANotificationStartsTheAppOnTheMessages() {
        AppHarness.login("13800050201");
        FlagStore.setFlag("has_show_nav", false); // the intro was seen on an earlier launch
        push("cn.jpush.android.intent.NOTIFICATION_OPENED");

        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), start.getComponent().getClassName());
        // NEW_TASK is needed because the start comes from a receiver, not from an activity.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, start).setup().get();
        // Idles long enough for the launcher's delayed hand-off to MainActivity.
        AppHarness.idleFor(1600);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // MainActivity is built from the launcher's intent, which carries the request to show the
        // messages.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        AppHarness.idleFor(100);
        assertNotNull(messages());
        // only once per launching intent
        CommonUtils.dismissFragment(MessageFragment.class.getSimpleName());
        AppHarness.idleFor(100);
        // A pause and resume replays the same intent, and the list must not come back.
        controller.pause().resume();
        AppHarness.idleFor(100);
        assertNull(messages());
    }

    @Test
    public void openingANotificationWhileTheAppRunsShowsTheMessages() {
        AppHarness.login("13800050202");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppHarness.idleFor(100);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED");
        assertNotNull(messages());
        // The running activity shows the list itself, so no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // in the background: the app comes forward and the messages open once it has resumed
        CommonUtils.dismissFragment(MessageFragment.class.getSimpleName());
        AppHarness.idleFor(100);
        controller.pause().stop();
        push("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // While MainActivity is stopped the push only takes effect later, so nothing is shown yet.
        assertNull(messages());
        controller.restart().start().resume();
        // Idles long enough for the delayed showing after the resume.
        AppHarness.idleFor(2000);
        assertNotNull(messages());
    }

    @Test
    public void arrivingPushRefreshesBadgeAndOpenList() throws Exception {
        UserInfo me = AppHarness.login("13800050203");
        UserInfo friend = MyBegBuyJobsTest.account("13800050923");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idleFor(100);
        TextView badge = main.findViewById(R.id.messageConnt);

        // The friend claiming my new "Bag" request gives me one unread message on the server.
        MyBegBuyJobsTest.friendClaims(friend, MyBegBuyJobsTest.postRequest(me.getToken(), "Bag"));
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        AppHarness.waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the unread count fetched after the push arrives.
        assertEquals("1", badge.getText().toString());

        main.findViewById(R.id.message).performClick();
        AppHarness.idleFor(100);
        MessageFragment list = messages();
        AppHarness.waitFor("list", list::isContentShown);
        ListView rows = list.getView().findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        MyBegBuyJobsTest.friendClaims(friend, MyBegBuyJobsTest.postRequest(me.getToken(), "Pen"));
        // A custom message, not only a notification, refreshes both the open list and the badge.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED");
        AppHarness.waitFor("list refreshed", () -> list.isContentShown() && rows.getAdapter().getCount() == 2);
        AppHarness.waitFor("badge 2", () -> "2".equals(badge.getText().toString()));
    }

    @Test
    public void messageListClearsNotificationsAndAliasFollowsLogin() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        UserInfo me = AppHarness.login("13800050204");
        // Logging in sets the JPush alias to the user's id, read here from a static field of
        // JPushInterface.
        assertEquals(me.getUserId(), ReflectionHelpers.getStaticField(JPushInterface.class, "alias"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posts notification id 7 directly, as if a push had shown it.
        notifications.notify(7, new Notification.Builder(app, "push").setContentTitle("袋满满").build());
        assertEquals(1, shadowOf(notifications).size());
        main.findViewById(R.id.message).performClick();
        AppHarness.idleFor(100);
        // Opening the message list cancels the app's shown notifications.
        assertEquals(0, shadowOf(notifications).size());

        UserSession.logout();
        // Logging out clears the alias to empty and stops push.
        assertEquals("", ReflectionHelpers.getStaticField(JPushInterface.class, "alias"));
        assertTrue((Boolean) ReflectionHelpers.getStaticField(JPushInterface.class, "stopped"));
    }
}
