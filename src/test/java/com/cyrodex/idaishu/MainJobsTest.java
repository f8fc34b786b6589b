/*
 * Exercises MainActivity's bottom bar and its login gate. Logged out, the gated buttons show
 * LoginFragment and leave their checkbox unchecked; after AppHarness.login the same clicks switch
 * fragments or start activities. Most steps click a view, idle briefly so fragment transactions
 * and posted work run, and then check the visible fragment, the checkbox states or the next
 * recorded intent. Back is tested through the exit dialog, first cancelled and then confirmed,
 * down to MainActivity.instance being cleared. The last test drives home tile 3 twice, first with
 * no plan and then after createPlan.
 */
package com.cyrodex.idaishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.cyrodex.idaishu.activity.fragment.homepage.HomePageFinalFragment;
import com.cyrodex.idaishu.activity.fragment.login.LoginFragment;
import com.cyrodex.idaishu.activity.fragment.travel.SelectPlanFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.activity.editpro.OwnProdouctActivity;
import com.cyrodex.idaishu.activity.plan.PlanEnterActivity;
import com.cyrodex.idaishu.activity.quickadd.AddProdouctActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Switching tabs, exiting, and the login gate of the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @Before
    public void setUp() {
        AppHarness.server();
    }

    @Test
    public void tabsSwitchAndBackAsksBeforeExit() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Lets the first fragment transaction commit before the home checkbox's state is read.
        AppHarness.idleFor(100);
        CheckBox home = main.findViewById(R.id.bottomBtn1);
        CheckBox mine = main.findViewById(R.id.bottomBtn4);
        assertTrue(home.isChecked());

        // logged out, Mine asks for a login and the home page stays
        mine.performClick();
        AppHarness.idleFor(100);
        LoginFragment login = AppHarness.shown(main, LoginFragment.class);
        assertNotNull(login);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A refused tab must not stay checked, or the bar would show Mine selected over the home
        // page.
        assertFalse(mine.isChecked());
        assertNull(AppHarness.shown(main, UserCenterFragment.class));
        // Closing the login page with its own back button returns to the home page for the
        // logged-in pass.
        login.getView().findViewById(R.id.back).performClick();
        AppHarness.idleFor(100);

        // Logs in through the harness instead of the form, so the same click now passes the gate.
        AppHarness.login("13800010001");
        mine.performClick();
        AppHarness.idleFor(100);
        assertTrue(LaunchTest.shown(main) instanceof UserCenterFragment);
        assertTrue(mine.isChecked());
        assertFalse(home.isChecked());

        home.performClick();
        AppHarness.idleFor(100);
        assertTrue(LaunchTest.shown(main) instanceof HomePageFinalFragment);
        assertTrue(home.isChecked());
        // The user centre is still in the manager but hidden, so the check is on its visibility
        // rather than its presence.
        assertFalse(AppHarness.shown(main, UserCenterFragment.class).isVisible());

        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出袋满满吗？", shadowOf(ask).getMessage().toString());
        // The negative button cancels the exit, so the activity must keep running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idleFor(100);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Confirming finishes the activity and clears the static MainActivity.instance; the
        // controller then drives the rest of the lifecycle to destroy.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleFor(100);
        assertTrue(main.isFinishing());
        assertNull(MainActivity.instance);
        controller.pause().stop().destroy();
        assertTrue(main.isDestroyed());
    }

    @Test
    public void publishAndTravelOpenOnlyBehindLoginGate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View publish = main.findViewById(R.id.bottomBtn3);
        View travel = main.findViewById(R.id.bottomBtn5);

        publish.performClick();
        AppHarness.idleFor(100);
        LoginFragment login = AppHarness.shown(main, LoginFragment.class);
        assertNotNull(login);
        // Logged out, publish must start no activity at all; only the login page appears.
        assertNull(shadowOf(main).getNextStartedActivity());
        login.getView().findViewById(R.id.back).performClick();
        AppHarness.idleFor(100);

        travel.performClick();
        AppHarness.idleFor(100);
        assertNotNull(AppHarness.shown(main, LoginFragment.class));
        assertNull(AppHarness.shown(main, SelectPlanFragment.class));
        AppHarness.shown(main, LoginFragment.class).getView().findViewById(R.id.back).performClick();
        AppHarness.idleFor(100);

        AppHarness.login("13800010002");
        // Once logged in, publish starts AddProdouctActivity at once, recorded even without
        // idling, and its checkbox is left unchecked so it never stays selected as a tab.
        publish.performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddProdouctActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(((CheckBox) publish).isChecked());
        // Building the editor from the recorded intent checks that it opens without finishing
        // straight away.
        AddProdouctActivity editor = Robolectric.buildActivity(AddProdouctActivity.class, add).setup().get();
        assertFalse(editor.isFinishing());

        travel.performClick();
        AppHarness.idleFor(100);
        // no current plan yet: the plan picker opens
        assertNotNull(AppHarness.shown(main, SelectPlanFragment.class));
        assertNull(AppHarness.shown(main, LoginFragment.class));
        // Travel, like publish, must not stay checked after it opens its page.
        assertFalse(((CheckBox) travel).isChecked());
    }

    /** Home tile 3 (own purchase): without a current plan, PlanEnterActivity; with one, the own-product editor. */
    @Test
    public void ownPurchaseTileEntersAPlanFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.login("13800010401");
        // Copies the reference database into the app as the splash does, before the tile is
        // tapped.
        AppHarness.copyReferenceDb();
        View tile = AppHarness.shown(main, HomePageFinalFragment.class).getView().findViewById(R.id.click3);
        tile.performClick();
        // The start does not follow the click at once, so the test polls until a start-for-result
        // is recorded instead of idling a fixed time.
        AppHarness.waitFor("plan count", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent enter = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PlanEnterActivity.class.getName(), enter.getComponent().getClassName());

        // "no plan" goes back to MainActivity, which shows the Find tab
        PlanEnterActivity planEnter = Robolectric.buildActivity(PlanEnterActivity.class, enter).setup().get();
        planEnter.findViewById(R.id.btnNoPlan).performClick();
        assertTrue(planEnter.isFinishing());
        // Robolectric does not deliver results between activities, so PlanEnterActivity's result
        // code is handed to MainActivity by hand; the Find tab's checkbox then shows the switch.
        shadowOf(main).receiveResult(enter, shadowOf(planEnter).getResultCode(), null);
        assertTrue(((CheckBox) main.findViewById(R.id.bottomBtn2)).isChecked());

        AppHarness.createPlan("东京之旅", "2");
        // Clears the recorded intents so the wait below sees only the start caused by the second
        // click.
        shadowOf(main).clearNextStartedActivities();
        tile.performClick();
        // With one plan the tile uses a plain start rather than start-for-result, so the wait
        // peeks at plain started intents.
        AppHarness.waitFor("plan count", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(OwnProdouctActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
