/*
 * Drives the launch path under Robolectric. The package manager's launcher intent must resolve to
 * LauncherActivity, the splash is given time to end, and the intro's next button must start
 * MainActivity with the home fragment visible. The launch() and shown() helpers are
 * package-visible so MainJobsTest reuses them. The first test depends on the order of its own
 * steps: the intro is passed through first, so the second launch in that test skips it. The other
 * test presets the flag for that same skip, then checks that backing out during the splash cancels
 * the pending start.
 */
package com.cyrodex.idaishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cyrodex.idaishu.activity.fragment.common.FlagStore;
import com.cyrodex.idaishu.activity.fragment.homepage.HomePageFinalFragment;
import com.cyrodex.idaishu.activity.fragment.homepage.NavigationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: launcher intent, splash, intro once, MainActivity with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        // Starts the stub backend before any activity is built in each test.
        AppHarness.server();
    }

    static ActivityController<LauncherActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyrodex.idaishu");
        // Checks that the manifest's launcher entry points at LauncherActivity, since every later
        // step builds that activity from this intent.
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, intent)
                .setup();
        // the splash stays one second, then fades out for half a second
        AppHarness.idleFor(1600);
        return controller;
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible. Tabs
     * can stay in the manager while hidden, so visibility, not presence, tells which tab is
     * showing.
     */
    static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void firstLaunchShowsIntroOnceThenMainWithHomeTab() {
        ActivityController<LauncherActivity> first = launch();
        LauncherActivity launcher = first.get();
        Fragment intro = launcher.getSupportFragmentManager().findFragmentById(R.id.loader);
        assertTrue(intro instanceof NavigationFragment);

        intro.getView().findViewById(R.id.next).performClick();
        // Robolectric only records the started intent and does not run the next activity, so
        // MainActivity is built from this intent by hand below.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The half second lets the launcher finish itself after the start, which the next
        // assertion checks.
        AppHarness.idleFor(500);
        assertTrue(launcher.isFinishing());
        first.pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHarness.idleFor(100);
        assertTrue(shown(main) instanceof HomePageFinalFragment);

        // a later launch goes straight on to MainActivity
        LauncherActivity second = launch().get();
        // No loader fragment this time shows the intro is not added again once it has been passed
        // through above.
        assertEquals(null, second.getSupportFragmentManager().findFragmentById(R.id.loader));
        Intent again = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        FlagStore.setFlag("has_show_nav", false); // the intro was seen: the splash would open MainActivity
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Back is pressed and the activity torn down before the 1600 ms splash delay runs out. The
        // idle afterwards gives any pending start its chance to fire, and the null next-started
        // intent shows none did.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        AppHarness.idleFor(1600);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
