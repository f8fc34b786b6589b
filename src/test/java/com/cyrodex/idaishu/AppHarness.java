package com.cyrodex.idaishu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.os.Message;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.cyrodex.idaishu.activity.fragment.base.GalleryFragment;

import com.cyrodex.idaishu.activity.plan.CreatePlanActivity;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.common.SessionManager;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.DbFileCopier;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.db.plan.PlanProductDao;
import com.cyrodex.idaishu.db.plan.ProductUserWriter;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowActivity;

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
        requests();
        // The app's crash reporter ends the process after an uncaught exception on a background thread. Here that
        // would end every later test class too, so the exception is printed and only its thread ends.
        if (Thread.getDefaultUncaughtExceptionHandler() instanceof org.acra.ErrorReporter) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("Uncaught on " + thread.getName() + ":");
                e.printStackTrace();
            });
        }
        return server;
    }

    /**
     * The app's HTTP client's thread pool, replaced once by one that counts the requests given to it until each
     * has run (and so has posted its reply to the main looper). A plain pool's active count misses a request
     * that is handed to a thread which has not started it yet.
     */
    private static RequestPool requests() {
        try {
            java.lang.reflect.Field field = com.cyrodex.idaishu.client.HttpSender.class.getDeclaredField("asyncClient");
            field.setAccessible(true);
            com.loopj.android.http.AsyncHttpClient client = (com.loopj.android.http.AsyncHttpClient) field.get(null);
            if (!(client.getThreadPool() instanceof RequestPool)) {
                client.setThreadPool(new RequestPool());
            }
            return (RequestPool) client.getThreadPool();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A cached thread pool (as the client's own) that counts the tasks not yet run to their end. */
    private static final class RequestPool extends java.util.concurrent.ThreadPoolExecutor {
        final java.util.concurrent.atomic.AtomicInteger pending = new java.util.concurrent.atomic.AtomicInteger();

        RequestPool() {
            super(0, Integer.MAX_VALUE, 60L, java.util.concurrent.TimeUnit.SECONDS,
                    new java.util.concurrent.SynchronousQueue<Runnable>());
        }

        @Override
        public void execute(Runnable task) {
            pending.incrementAndGet();
            try {
                super.execute(task);
            } catch (RuntimeException e) {
                pending.decrementAndGet();
                throw e;
            }
        }

        @Override
        protected void afterExecute(Runnable task, Throwable failure) {
            pending.decrementAndGet();
        }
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
        UserInfo user = (UserInfo) phoneLogin(tel);
        user.setUserName("user" + tel.substring(tel.length() - 4));
        server().store().userByTel(tel).put("userName", user.getUserName());
        SessionManager.onLogin(user);
        return user;
    }

    /**
     * A registered account on the server, with a name and a password, and no session on the phone (the
     * phone login creates it; the name and password are what a finished registration leaves).
     */
    public static Map<String, Object> account(String tel, String password) {
        phoneLogin(tel);
        Map<String, Object> user = server().store().userByTel(tel);
        user.put("userName", "user" + tel.substring(tel.length() - 4));
        user.put("_pass", password);
        return user;
    }

    /** The phone login's reply (it creates the account on the server). */
    private static Object phoneLogin(String tel) {
        server();
        final Object[] reply = new Object[1];
        ServerApi.login(tel, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                reply[0] = result;
            }
        });
        waitFor("login reply", () -> reply[0] != null);
        return reply[0];
    }

    /** The fragment of that class now added to the activity (after the main looper ran), or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Copies the bundled reference DB (regions, brands) to the device, as the launcher's splash does. */
    public static void copyReferenceDb() {
        final boolean[] done = new boolean[1];
        new DbFileCopier().startCopy(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = true;
            }
        });
        waitFor("reference DB copy", () -> done[0]);
    }

    /**
     * A current plan (today to today) of the logged-in user, made in CreatePlanActivity: name typed, the
     * destinations (t_region ids of the reference DB) as AddreSelectActivity returns them, submit. Needs
     * copyReferenceDb.
     */
    public static Plan createPlan(String name, String... regionIds) {
        CreatePlanActivity a = Robolectric.buildActivity(CreatePlanActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.etName)).setText(name);
        for (String regionId : regionIds) {
            a.findViewById(R.id.trAddr).performClick();
            Intent pick = shadowOf(a).getNextStartedActivity();
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putExtra("region", RegionDao.queryRegions(a, regionId).get(0)));
        }
        a.findViewById(R.id.btnSubmit).performClick();
        if (!a.isFinishing()) {
            throw new AssertionError("plan not saved");
        }
        for (Plan plan : PlanDao.listCurrent(a)) {
            if (name.equals(plan.getPlantitle())) {
                return plan;
            }
        }
        throw new AssertionError("plan not found: " + name);
    }

    /** A product of the logged-in user put on a plan, stored as OwnFragment.saveProduct stores it. */
    public static ProductUser addPlanProduct(Plan plan, String name, String brand, String price, long num) {
        ProductUser p = new ProductUser();
        p.setUpid(UniqueIds.generateKey());
        p.setUpname(name);
        p.setBrandname(brand);
        p.setUppriceref(price);
        p.setUpnum(num);
        p.setRenum(num);
        p.setCrttm(DateUtils.currentTimestampLong());
        p.setUpdtm(DateUtils.currentTimestampLong());
        p.setCrtuser(UserSession.getUserId());
        p.setUpduser(UserSession.getUserId());
        p.setOwner(UserSession.getUserId());
        p.setOwnerName(UserSession.getUserName());
        ProductUserWriter.insertProductUser(RuntimeEnvironment.getApplication(), p);
        PlanProduct pp = new PlanProduct();
        pp.setPupid(UniqueIds.generateToken());
        pp.setPlanid(plan.getPlanid());
        pp.setUpisbuy(0);
        pp.setUpid(p.getUpid());
        pp.setOwner(p.getOwner());
        pp.setOwnerName(p.getOwnerName());
        pp.setCrttm(DateUtils.currentTimestamp());
        pp.setUpdtm(DateUtils.currentTimestamp());
        pp.setCrtuser(UserSession.getUserId());
        pp.setUpduser(UserSession.getUserId());
        PlanProductDao.savePlanProduct(RuntimeEnvironment.getApplication(), pp);
        return p;
    }

    /**
     * Picks a picture as a user does: clicks the view that opens the GalleryFragment, taps the one image the
     * device's media store lists, confirms, and answers the system crop (when the pick asks for it) with a
     * small JPEG.
     */
    public static void pickImage(FragmentActivity activity, View opener) {
        mediaPicture(activity);

        opener.performClick();
        GalleryFragment gallery = shown(activity, GalleryFragment.class);
        GridView grid = (GridView) gallery.getView().findViewById(R.id.gridview);
        waitFor("gallery images", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.click).performClick();
        gallery.getView().findViewById(R.id.complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        if (crop != null) {
            writeJpeg(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
            shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Puts one JPEG on the device and lists it in the media store (MediaStandIn); returns its path. */
    public static String mediaPicture(android.content.Context context) {
        File picture = new File(context.getCacheDir(), "DCIM/photo.jpg");
        writeJpeg(picture);
        MediaStandIn.picture = picture.getAbsolutePath();
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(MediaStandIn.class).create(media);
        return MediaStandIn.picture;
    }

    /** Writes a small JPEG to the file, as the camera or the system crop would. */
    public static void writeJpeg(File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Stands in for the system's media store: an image query lists the one picture put there. */
    public static class MediaStandIn extends ContentProvider {
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The platform asks the media store to scan a camera request's file:// output (arg is its path); the file
         * stays addressed by its file:// Uri.
         */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            if (arg != null) {
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            }
            return out;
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

    /**
     * The fragment of that class with a web page (the WebView of that id), once added, with its page reported
     * loaded as a WebView reports it (progress 100, page finished). Robolectric's WebView loads nothing, and such
     * a screen's progress bar posts to the main looper until its page has loaded, so until then the looper runs
     * one task at a time here instead of until idle.
     */
    public static <T extends Fragment> T shownWithPage(FragmentActivity activity, Class<T> type, int webViewId) {
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (true) {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    android.webkit.WebView page = (android.webkit.WebView) f.getView().findViewById(webViewId);
                    shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
                    shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
                    shadowOf(Looper.getMainLooper()).idle();
                    return type.cast(f);
                }
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("no " + type.getSimpleName() + " shown");
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Runs the main looper until every request sent through the app's HTTP client (HttpSender) has been answered
     * and its reply handled, for checks that a reply changed nothing.
     */
    public static void waitForReplies() {
        RequestPool pool = requests();
        for (int round = 0; round < 10; round++) {
            waitFor("the replies", () -> pool.pending.get() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            if (pool.pending.get() == 0) {
                return;
            }
        }
        throw new AssertionError("requests keep coming");
    }

    /** Moves the main looper's clock on, running what was posted with a delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
