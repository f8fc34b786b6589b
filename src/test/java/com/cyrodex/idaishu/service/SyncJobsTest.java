/*
 * Tests the app's data syncing under Robolectric against a local test server whose Store exposes
 * its rows as lists of maps. Each test drives the app through AppHarness (reference DB copy,
 * login, plan creation), finds the service Intent the app asked to start, and runs that service by
 * hand, because Robolectric only records starts. The checks cover two-way sync of plans, plan
 * products and purchases, a logged-out start that uploads nothing, the once-a-day reference-data
 * fetch, the per-plan shop fetch, and the splash screen replacing a broken database copy. The
 * app's network code writes to the same Store, so the tests lock on it while reading its lists.
 */
package com.cyrodex.idaishu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.LauncherActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.DBLoadInstence;
import com.cyrodex.idaishu.db.DbFileCopier;
import com.cyrodex.idaishu.db.dao.AccountDao;
import com.cyrodex.idaishu.db.dao.BrandDao;
import com.cyrodex.idaishu.db.dao.ExchangeRateDao;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.db.dao.PendingAccountDao;
import com.cyrodex.idaishu.db.dao.PendingPlanDao;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.db.plan.PlanProductDao;
import com.cyrodex.idaishu.db.plan.ProductSyncDao;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.service.syncdata.SyncApi;
import com.cyrodex.idaishu.utils.DateUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** Plans, plan products and purchases synced both ways, and the reference data. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    private Application app;
    private Store server;

    @Before
    public void setUp() {
        // The same Store object that row() and the rate edit below lock on, so the tests and the
        // server's writes never touch a list at the same time.
        server = AppHarness.server().store();
        app = RuntimeEnvironment.getApplication();
        // the reference DB's handle is process-wide: let this test's app open its own file
        DBLoadInstence.getInstance(app).release();
    }

    /** The service start the app asked for last (the platform would run it; Robolectric records it). */
    private Intent startedService(Class<?> service) {
        // A one-element array, because the polling lambda can only capture an effectively final
        // variable.
        Intent[] found = new Intent[1];
        AppHarness.waitFor(service.getSimpleName() + " started", () -> {
            // getNextStartedService removes each Intent it returns, so every poll empties the
            // queue. Starts of other services are discarded, and if the service was started more
            // than once, the last start is kept.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(service.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A linear search that compares both sides through String.valueOf, so a numeric id matches its
     * text form: a value of "123" finds a map whose key holds the Long 123. It returns the first
     * match, or null when no row matches.
     */
    static Map<String, Object> row(java.util.List<Map<String, Object>> rows, String key, Object value) {
        synchronized (AppHarness.server().store()) {
            for (Map<String, Object> m : rows) {
                if (String.valueOf(value).equals(String.valueOf(m.get(key)))) {
                    return m;
                }
            }
        }
        return null;
    }

    /** What the user's other phone uploaded before: a plan with a product, bought once. */
    static String[] otherPhoneUploads(UserInfo user) {
        String today = DateUtils.todayAsLong() + "";
        Plan plan = new Plan();
        plan.setPlanid(UniqueIds.generateKey());
        plan.setPlantitle("东京之行");
        plan.setPlandatefrom(today);
        plan.setPlandateto(today);
        plan.setRegionname("2");
        plan.setCrttm(DateUtils.currentTimestamp());
        plan.setCrtuser(user.getUserId());
        ProductUser p = new ProductUser();
        p.setUpid(UniqueIds.generateKey());
        p.setUpname("优衣库羽绒服");
        p.setBrandname("Uniqlo");
        p.setUppriceref("5990");
        p.setUpnum(1);
        p.setRenum(1);
        p.setOwner(user.getUserId());
        p.setCrtuser(user.getUserId());
        PlanProduct pp = new PlanProduct();
        pp.setPupid(UniqueIds.generateToken());
        pp.setPlanid(plan.getPlanid());
        pp.setUpid(p.getUpid());
        pp.setOwner(user.getUserId());
        pp.setProduct(p);
        Account bought = new Account();
        bought.setAccountid(UniqueIds.generateKey());
        // Account keeps the plan id as a long, so the id from generateKey must parse as one;
        // otherwise parseLong throws NumberFormatException.
        bought.setPlanid(Long.parseLong(plan.getPlanid()));
        bought.setUpid(p.getUpid());
        bought.setUpname(p.getUpname());
        bought.setRealprice("5800");
        bought.setRealnum(1);
        bought.setCurrencyid("JPY");
        bought.setUpisbuy(2); // a bill entry, as ExePlanEditLayout records it
        // Each of the three posts bumps the counter once when it gets an answer, whether the call
        // succeeded or failed. The wait below ends at 3, so all three requests have been answered
        // before the ids are returned.
        final int[] answered = new int[1];
        ResultCallback done = result -> answered[0]++;
        SyncApi.postPlans(user.getToken(), list(plan), done);
        SyncApi.postPlanProducts(user.getToken(), list(pp), done);
        SyncApi.postAccounts(user.getToken(), list(bought), done);
        AppHarness.waitFor("the other phone's uploads", () -> answered[0] == 3);
        // The order is plan, product, purchase, which the caller reads as other[0], other[1] and
        // other[2].
        return new String[] {plan.getPlanid(), p.getUpid(), bought.getAccountid()};
    }

    /**
     * The SyncApi post methods take an ArrayList, so single items are wrapped with this helper.
     */
    private static <T> ArrayList<T> list(T item) {
        ArrayList<T> l = new ArrayList<T>();
        l.add(item);
        return l;
    }

    @Test
    public void syncUploadsLocalRowsAndStoresServerRows() {
        AppHarness.copyReferenceDb();
        UserInfo user = AppHarness.login("13800070561");
        Plan mine = AppHarness.createPlan("巴黎购物", "8");
        ProductUser lipstick = AppHarness.addPlanProduct(mine, "口红", "Chanel", "300", 2);
        Account bought = new Account();
        bought.setAccountid(UniqueIds.generateKey());
        bought.setPlanid(Long.parseLong(mine.getPlanid()));
        bought.setUpid(lipstick.getUpid());
        bought.setUpname("口红");
        bought.setRealprice("39");
        bought.setRealnum(1);
        bought.setCurrencyid("EUR");
        bought.setUpisbuy(2);
        AccountDao.insert(app, bought);
        // These rows go straight to the server through SyncApi and not into the local DB, so they
        // can reach this phone only through the download half of the sync.
        String[] other = otherPhoneUploads(user);
        // Empties the queue of recorded starts, so the startedService call below sees only what
        // MainActivity starts.
        while (shadowOf(app).getNextStartedService() != null) {
            // the starts of login and plan creation: this test runs the main screen's own
        }

        // MainActivity posts MainSyncTask, which starts ProPlanSyncService (full sync)
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = startedService(ProPlanSyncService.class);
        // LoadUpState 1 is the value this test expects for the full sync;
        // nothingSyncsWhileLoggedOut starts the service with the same value.
        assertEquals(1, start.getIntExtra("LoadUpState", 0));
        Robolectric.buildService(ProPlanSyncService.class, start).create().startCommand(0, 1);

        // up: the local plan, its product and the purchase reach the server; locally they count as synced
        AppHarness.waitFor("uploads answered", () -> PendingPlanDao.listUnsynced(app).isEmpty()
                && ProductSyncDao.getUnsyncedPlanProducts(app).isEmpty() && PendingAccountDao.listUnsynced(app).isEmpty());
        assertEquals("巴黎购物", row(server.plans, "planid", mine.getPlanid()).get("plantitle"));
        // The server may keep planid as a number, so it is turned into text before it is compared
        // with the local string id.
        assertEquals(mine.getPlanid(), String.valueOf(row(server.planProducts, "upid", lipstick.getUpid()).get("planid")));
        assertEquals("口红", row(server.products, "upid", lipstick.getUpid()).get("upname"));
        assertEquals("39", row(server.accounts, "accountid", bought.getAccountid()).get("realprice"));

        // down: the other phone's plan, product and purchase are now on this phone
        AppHarness.waitFor("downloads stored", () -> PlanDao.findById(app, other[0]) != null
                && PlanProductDao.findPlanProduct(app, other[1]) != null && !AccountDao.listByPlan(app, other[0]).isEmpty());
        assertEquals("东京之行", PlanDao.findById(app, other[0]).getPlantitle());
        assertEquals(other[0], PlanProductDao.findPlanProduct(app, other[1]).getPlanid());
        assertEquals("优衣库羽绒服", ProductUserExeDao.getPlanProductsWithUsers(app, other[0]).get(0).getProductUser().getUpname());
        Account theirs = AccountDao.listByPlan(app, other[0]).get(0);
        assertEquals(other[2], theirs.getAccountid());
        assertEquals("5800", theirs.getRealprice());
        // The local plan and the downloaded one make two current plans. A duplicate created by the
        // download would break this count.
        assertEquals(2, PlanDao.listCurrent(app).size());
    }

    @Test
    public void nothingSyncsWhileLoggedOut() {
        Intent full = new Intent(app, ProPlanSyncService.class).putExtra("LoadUpState", 1).putExtra("NoWidowDialog", true);
        // The server's plan count before the start; after the replies it must be unchanged,
        // because no user is logged in.
        int plans = server.plans.size();
        Robolectric.buildService(ProPlanSyncService.class, full).create().startCommand(0, 1);
        AppHarness.waitForReplies();
        assertEquals(plans, server.plans.size());
        assertNull(com.cyrodex.idaishu.utils.UserSession.getUser());
    }

    @Test
    public void referenceDataRatesBrandsRegionsAndRegionShops() {
        AppHarness.copyReferenceDb();
        AppHarness.login("13800070571");
        // the login starts SyncMaxService for the main data
        Intent main = startedService(SyncMaxService.class);
        assertEquals(SyncMaxService.STATE_MAIN, main.getIntExtra("LoadTabState", 0));
        SyncMaxService service = Robolectric.buildService(SyncMaxService.class, main).create().startCommand(0, 1).get();

        AppHarness.waitFor("rates, brands and regions stored", () -> ExchangeRateDao.hasAny(app)
                && !BrandDao.search(app, "Zwilling").isEmpty() && !RegionDao.searchRegions(app, "Frankfurt", null).isEmpty());
        // The rate is a double, so it is compared within a tolerance of 1e-9.
        assertEquals(0.052, ExchangeRateDao.findByCode(app, "JPY").getMf(), 1e-9);
        assertEquals("双立人", BrandDao.search(app, "Zwilling").get(0).getBrandName());
        assertEquals("优衣库", BrandDao.search(app, "Uniqlo").get(0).getBrandName());
        assertEquals("法兰克福", RegionDao.searchRegions(app, "Frankfurt", null).get(0).getCityCn());
        // The service stops itself once the main data is stored.
        assertTrue(shadowOf(service).isStoppedBySelf());

        // rates are fetched at most once a day: a second start the same day keeps them
        synchronized (server) {
            // This changes a rate on the server under the store's lock. If the second start
            // fetched rates again, the stored JPY rate checked below would no longer be 0.052.
            server.rates.get(2).put("mf", 0.06);
        }
        // A new service instance with the same main-data Intent and a new start id, in the same
        // test run, stands for a second start on the same day.
        Robolectric.buildService(SyncMaxService.class, main).create().startCommand(0, 2);
        AppHarness.waitForReplies();
        assertEquals(0.052, ExchangeRateDao.findByCode(app, "JPY").getMf(), 1e-9);

        // a new plan fetches the shops of its destinations
        AppHarness.createPlan("大阪购物", "3");
        Intent region = startedService(SyncMaxService.class);
        assertEquals(SyncMaxService.STATE_REGION, region.getIntExtra("LoadTabState", 0));
        Robolectric.buildService(SyncMaxService.class, region).create().startCommand(0, 3);
        AppHarness.waitFor("Osaka's shops stored", () -> !ShopAddressDao.queryShopsByCountryAndCity(app, null, "大阪").isEmpty());
        assertEquals("优衣库心斋桥店", ShopAddressDao.queryShopsByCountryAndCity(app, null, "大阪").get(0).getShopName());
    }

    @Test
    public void splashCopiesBundledDbAgainOverAnIncompleteCopy() throws Exception {
        // an earlier copy that broke off
        File copy = new File(app.getCacheDir().getPath().replace("cache", "") + "databases", "idaishu_download.db");
        copy.getParentFile().mkdirs();
        // A file of 4096 zero bytes stands for a copy that broke off, and isDatabaseCopied must
        // report it as not copied.
        Files.write(copy.toPath(), new byte[4096]);
        assertFalse(DbFileCopier.isDatabaseCopied(app));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        // Lets the splash screen's scheduled work run before the wait below starts polling for the
        // copy.
        AppHarness.idleFor(1600);
        AppHarness.waitFor("the bundled DB copied", () -> DbFileCopier.isDatabaseCopied(app));
        // The copy has the byte count that the bundled raw resource reports, so the 4096-byte file
        // was overwritten and not kept.
        assertEquals(app.getResources().openRawResource(R.raw.idaishu_download).available(), copy.length());
        assertEquals("香奈儿", BrandDao.search(app, "Chanel").get(0).getBrandName());
    }
}
