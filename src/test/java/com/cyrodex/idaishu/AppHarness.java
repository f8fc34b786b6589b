package com.cyrodex.idaishu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.common.SessionManager;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helper: one stub backend per test JVM, reached through the http.proxyHost/http.proxyPort setting,
 * and a way to run the main looper until the app's background work (loopj, Tasks, AsyncTask) has answered.
 */
public final class AppHarness {

    private static StubServer server;

    private AppHarness() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        return server;
    }

    /** Runs the main looper (and its due delayed tasks) until the condition holds; fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            LockSupport.parkNanos(2_000_000);
        }
    }

    /**
     * Logs a registered user in as the app does after a login reply: the phone login creates the account on the
     * server, the user gets a name there, and SessionManager.onLogin keeps the session.
     */
    public static UserInfo login(String tel) {
        server();
        final Object[] reply = new Object[1];
        ServerApi.login(tel, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                reply[0] = result;
            }
        });
        waitFor("login reply", () -> reply[0] != null);
        UserInfo user = (UserInfo) reply[0];
        user.setUserName("user" + tel.substring(tel.length() - 4));
        server().store().userByTel(tel).put("userName", user.getUserName());
        SessionManager.onLogin(user);
        return user;
    }

    /** Moves the main looper's clock on, running what was posted with a delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
