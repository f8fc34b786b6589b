package com.cyrodex.idaishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.cyrodex.idaishu.activity.fragment.homepage.HomePageFinalFragment;
import com.cyrodex.idaishu.activity.fragment.login.LoginFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 2 (switch tabs, exit) and 3 (automatic update check), and the login gate of the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    @Before
    public void setUp() {
        AppHarness.server();
    }

    private static <T> T find(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndBackAsksBeforeExit() {
        AppHarness.login("13800010001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.idleFor(100);
        CheckBox home = main.findViewById(R.id.bottomBtn1);
        CheckBox mine = main.findViewById(R.id.bottomBtn4);
        assertTrue(home.isChecked());

        mine.performClick();
        AppHarness.idleFor(100);
        assertTrue(LaunchTest.shown(main) instanceof UserCenterFragment);
        assertTrue(mine.isChecked());
        assertFalse(home.isChecked());

        home.performClick();
        AppHarness.idleFor(100);
        assertTrue(LaunchTest.shown(main) instanceof HomePageFinalFragment);
        assertFalse(find(main, UserCenterFragment.class).isVisible());

        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        assertFalse(main.isFinishing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idleFor(100);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleFor(100);
        assertTrue(main.isFinishing());
        assertNull(MainActivity.instance);
    }
}
