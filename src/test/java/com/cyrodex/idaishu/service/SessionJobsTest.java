/*
 * Checks two paths to the server: a sync call whose session the server has dropped, and a silent
 * crash report. Each test reads and changes the harness server's Store under its lock, since the
 * app writes to it from other threads. For sync, the test drains ProPlanSyncService starts, runs
 * the wanted one by hand, and then waits for its effect on the server or the local DB. After that
 * it checks that a new token replaced the dropped one for the same user. The crash test counts
 * stored reports before and after a silent ACRA report.
 */
package com.cyrodex.idaishu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.db.dao.PendingPlanDao;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.Map;

import org.acra.ACRA;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** A login the server no longer knows is renewed and the call repeated; crash reports reach the server. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    private Application app;
    /**
     * The harness server's data; every read and write below holds its lock.
     */
    private Store server;

    @Before
    public void setUp() {
        server = AppHarness.server().store();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent nextSyncStart() {
        // An array holds the found intent because the lambda can only capture effectively final
        // locals.
        Intent[] found = new Intent[1];
        AppHarness.waitFor("a sync start", () -> {
            // Drains every queued service start and keeps the last ProPlanSyncService one,
            // skipping other services.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(ProPlanSyncService.class.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The server drops the session (as after its expiry); the phone still holds the token. */
    private void serverForgets(String token) {
        synchronized (server) {
            // remove returns the old mapping, so non-null shows the server had known this token.
            assertNotNull(server.tokens.remove(token));
        }
    }

    private void assertNewSessionKnown(String oldToken) {
        String token = UserSession.getToken();
        assertNotEquals(oldToken, token);
        synchronized (server) {
            // The renewed token must map on the server to the same user id.
            assertEquals(UserSession.getUserId(), server.tokens.get(token));
        }
    }

    @Test
    public void expiredSessionIsRenewedForUploadsAndDownloads() {
        AppHarness.copyReferenceDb();
        UserInfo user = AppHarness.login("13800070581");
        // Another phone's uploaded plans, whose ids the download below must bring onto this phone.
        String[] other = SyncJobsTest.otherPhoneUploads(user);
        // Drains the starts left by the login, so the next sync start found comes from the plan
        // just created.
        while (shadowOf(app).getNextStartedService() != null) {
            // the login's own starts
        }
        Plan mine = AppHarness.createPlan("首尔购物", "6");

        // upload (POST, token as a form field): rspCode 2, a new login, the same upload again
        serverForgets(user.getToken());
        Intent upload = nextSyncStart();
        // A state of STATE_PRODUCTS marks an upload, the default 0 meaning the extra is missing.
        assertEquals(ProPlanSyncService.STATE_PRODUCTS, upload.getIntExtra("LoadUpState", 0));
        // Robolectric does not run started services by itself, so the service is built and started
        // from the intent.
        Robolectric.buildService(ProPlanSyncService.class, upload).create().startCommand(0, 1);
        AppHarness.waitFor("the plan uploaded", () -> SyncJobsTest.row(server.plans, "planid", mine.getPlanid()) != null);
        // The local pending list empties only after the upload succeeded with the renewed session.
        AppHarness.waitFor("marked synced", () -> PendingPlanDao.listUnsynced(app).isEmpty());
        assertNewSessionKnown(user.getToken());

        // download (GET, token in the path): the same, with the path's token replaced
        String second = UserSession.getToken();
        serverForgets(second);
        // Building MainActivity is what starts the download sync here.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(ProPlanSyncService.class, nextSyncStart()).create().startCommand(0, 1);
        AppHarness.waitFor("the other phone's plan", () -> PlanDao.findById(app, other[0]) != null);
        assertNewSessionKnown(second);
    }

    @Test
    public void crashReportReachesTheServer() {
        Robolectric.buildActivity(MainActivity.class).setup();
        int before;
        synchronized (server) {
            before = server.crashReports.size();
        }
        // The report is sent without throwing, so the test thread keeps going.
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("t7 crash report"));
        AppHarness.waitFor("the crash report", () -> {
            synchronized (server) {
                return server.crashReports.size() > before;
            }
        });
        Map<String, String> report;
        synchronized (server) {
            report = server.crashReports.get(server.crashReports.size() - 1);
        }
        // String.valueOf turns a missing STACK_TRACE into "null", so the assertion fails with the
        // report shown instead of throwing.
        assertTrue(report.toString(), String.valueOf(report.get("STACK_TRACE")).contains("t7 crash report"));
        assertEquals(app.getPackageName(), report.get("PACKAGE_NAME"));
    }
}
