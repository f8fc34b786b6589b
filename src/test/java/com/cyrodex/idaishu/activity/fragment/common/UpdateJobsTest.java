/*
 * Drives the app's version check against the stub server. Each test may add a newer version record
 * to the server's shared store, starts MainActivity, waits for the update AlertDialog and clicks
 * one of its buttons. It then checks whether the activity finishes, what the Settings state line
 * says and whether a view intent for the download page was started. serverHasNewer must run before
 * the activity is built, because the start-up check reads the store, and tearDown takes the added
 * record out again.
 */
package com.cyrodex.idaishu.activity.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.setting.SettingFragment;
import com.cyrodex.idaishu.activity.fragment.setting.SettingJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Json;

/** The update check on start (MainActivity) and in Settings, forced or optional. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    private static final String URL = "http://www.shopapp.example/appdown/app.html";
    /**
     * The version record this test added, kept so tearDown can remove exactly that map; it is null
     * in a test that adds none.
     */
    private Map<String, Object> newer;

    @Before
    public void setUp() {
        AppHarness.server();
    }

    @After
    public void tearDown() {
        // the server is shared by the whole JVM: later tests start with the seeded version again
        AppHarness.server().store().versions.remove(newer);
    }

    /**
     * Builds the record with the version id, download URL and forced flag. For example,
     * serverHasNewer("2.0", false) gives a cancelable start dialog and a red Settings state line.
     */
    private void serverHasNewer(String version, boolean forced) {
        newer = Json.map("versionId", version, "downloadUrl", URL, "forceUpdate", forced);
        AppHarness.server().store().versions.add(newer);
    }

    /**
     * Reads the version state line of the Settings screen, which the tests compare with the
     * up-to-date text and the found-a-newer text.
     */
    private static String state(SettingFragment settings) {
        return ((TextView) settings.getView().findViewById(R.id.state)).getText().toString();
    }

    /** The update dialog on screen, if any (the home page's one-time guide is a dialog too). */
    private static AlertDialog updateDialog() {
        // Scans every dialog Robolectric recorded as shown and keeps one that is still showing, is
        // an AlertDialog and has a message starting with the new-version prefix. That way the
        // guide dialog, or an update dialog already dismissed, is skipped; the method returns null
        // when nothing matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getMessage() != null
                    && shadowOf((AlertDialog) d).getMessage().toString().startsWith("发现新版本")) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static AlertDialog waitForDialog() {
        // First advances the clock by the 2000 ms delay before the start-up check is sent, then
        // polls until a matching dialog is on screen.
        AppHarness.idleFor(2000);
        AppHarness.waitFor("update dialog", () -> updateDialog() != null);
        return updateDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        // Idles 100 ms after the click so the button's handler, such as finish() or starting the
        // view intent, has run before the caller asserts.
        dialog.getButton(button).performClick();
        AppHarness.idleFor(100);
    }

    @Test
    public void upToDateStartShowsNoDialogAndSettingsSaysLatest() {
        AppHarness.login("13800010201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start-up check goes out 2 s after onCreate; Settings asks the same thing after it
        AppHarness.idleFor(2000);
        SettingFragment settings = SettingJobsTest.openSettings(main);
        AppHarness.waitFor("version state", () -> state(settings).equals("当前已是最新版本"));
        AppHarness.idleFor(500);

        // With no newer version, neither the start-up check nor the Settings check may raise a
        // dialog, and the activity keeps running.
        assertNull(updateDialog());
        assertFalse(main.isFinishing());
        // Clicking item2 runs the check again; when the app is current it answers with a toast,
        // not a dialog.
        settings.getView().findViewById(R.id.item2).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(updateDialog());
    }

    @Test
    public void forcedUpdateOnStartCannotBeDeclined() {
        // A forced update: the dialog cannot be cancelled, and both buttons end in finish().
        // Declining just closes the app.
        serverHasNewer("9.9.0", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = waitForDialog();
        assertEquals("发现新版本 : v9.9.0,是否前往下载?", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());

        // the download button opens the page, and also leaves the app
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second activity runs its own start-up check, so it raises its own dialog to click.
        click(waitForDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent view = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(URL, view.getDataString());
        assertTrue(again.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeDeclinedAndIsOfferedInSettings() {
        // An optional update: declining keeps the app open, and Settings then shows the version in
        // red and offers it again from its row.
        serverHasNewer("2.0", false);
        AppHarness.login("13800010202");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = waitForDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        assertNull(updateDialog());

        SettingFragment settings = SettingJobsTest.openSettings(main);
        AppHarness.waitFor("version state", () -> state(settings).equals("发现最新版本 : v2.0"));
        assertEquals(Color.RED, ((TextView) settings.getView().findViewById(R.id.state)).getCurrentTextColor());
        assertNull(updateDialog());

        // Opening Settings raises no dialog by itself; only the item2 click does, and downloading
        // from there starts the intent without finishing the activity.
        settings.getView().findViewById(R.id.item2).performClick();
        AlertDialog offer = updateDialog();
        assertEquals("发现新版本 : v2.0,是否前往下载?", shadowOf(offer).getMessage().toString());
        click(offer, DialogInterface.BUTTON_POSITIVE);
        assertEquals(URL, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.isFinishing());
    }
}
