package com.cyrodex.idaishu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README): starts the app as its launcher does, under Robolectric as its host, with the stub
 * backend running and the proxy setting on, goes through the splash and the intro on to MainActivity, and prints
 * what each screen shows. Not a test: surefire runs it only when asked for by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("stub backend on 127.0.0.1:" + AppHarness.server().port());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyrodex.idaishu");
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch)
                .setup();
        print("LauncherActivity (splash)", launcher.get().getWindow().getDecorView());
        AppHarness.idleFor(1600);
        Fragment intro = launcher.get().getSupportFragmentManager().findFragmentById(R.id.loader);
        print("LauncherActivity (intro)", intro.getView());
        intro.getView().findViewById(R.id.next).performClick();
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        AppHarness.idleFor(500);
        launcher.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHarness.waitFor("the home page's data", () -> main.getSupportFragmentManager().getFragments().size() > 0);
        AppHarness.idleFor(3000);
        print("MainActivity", main.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("== " + title + "\n");
        collect(root, out, 1);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, depth + 1);
            }
        }
    }
}
