/*
 * Exercises the shopping-plan screens under Robolectric against the harness server. Each test logs
 * in its own account and usually copies the reference database. It then seeds plans and products
 * straight through the DAOs, sometimes uploading them through SyncApi, and clicks through
 * MainActivity, the user centre, the plan editor and the plan product screen. Robolectric records
 * started activities without launching them, so the helpers take the recorded intent, copy it
 * through a Parcel and build the target activity from that copy. Results are fed back with
 * receiveResult. Assertions then read the local database, toasts, started services and the
 * server's store.
 */
package com.cyrodex.idaishu.activity.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.addre.AddreSelectActivity;
import com.cyrodex.idaishu.activity.editpro.MidProdouctCommonActivity;
import com.cyrodex.idaishu.activity.executplan.ExecutPlanActivity;
import com.cyrodex.idaishu.activity.executplan.PlanProductActivity;
import com.cyrodex.idaishu.activity.fragment.mybegbuy.MyBegBuyJobsTest;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.DBInstence;
import com.cyrodex.idaishu.db.dao.PendingPlanDao;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.db.plan.PlanProductDao;
import com.cyrodex.idaishu.db.plan.ProductSyncDao;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.service.SyncMaxService;
import com.cyrodex.idaishu.service.syncdata.SyncApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Create or edit a plan, my plans in the user centre, a plan's products, and having no plan yet. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

    /**
     * Set afresh in setUp before every test; the static helpers take it as a parameter instead of
     * reading this field.
     */
    private Application app;

    @Before
    public void setUp() {
        // The harness server is obtained before anything else in each test, since the tests later
        // log in, upload and read its store through AppHarness.
        AppHarness.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** A day from today, as the date picker of the plan editor takes it. */
    static void pickDate(CreatePlanActivity editor, int viewId, int daysFromToday) {
        // Clicking the date icon is what opens the DatePickerDialog, so it must come before
        // getLatestDialog, which otherwise would return an older dialog or null.
        editor.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so an offset of 5 from the last days of a
        // month lands in the next month.
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Calendar.MONTH is zero-based, the same as DatePickerDialog.updateDate expects, so the
        // month passes through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button fires the editor's date listener; the short idle lets it store the
        // date and raise any date toast before the caller asserts.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idleFor(10);
    }

    /**
     * Formats today plus the offset as eight digits: four-digit year, then zero-padded month and
     * day; the %< flag reuses the same Calendar for each field. This is the form the plan's dates
     * are stored and compared in.
     */
    static String yyyyMMdd(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return String.format("%tY%<tm%<td", day);
    }

    /** Opens the user centre (bottom button 4) of a logged-in user. */
    static UserCenterFragment userCentre(MainActivity main) {
        // The idle lets the fragment transaction run, so the user centre is in the fragment cache
        // before it is looked up; the cast result is null if it was never cached.
        main.findViewById(R.id.bottomBtn4).performClick();
        AppHarness.idleFor(100);
        return (UserCenterFragment) CommonUtils.getCachedFragment(UserCenterFragment.class.getSimpleName());
    }

    /** Android hands an intent to the started activity as a copy (through a Parcel). */
    static Intent delivered(Intent sent) {
        // The write, rewind and read mirror Android's delivery, so extras that do not survive
        // parceling fail here just as on a device. setDataPosition(0) is required, because reading
        // would otherwise start after the written data.
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The Parcel is returned to its pool only after the copy has been read out of it.
        parcel.recycle();
        return copy;
    }

    /**
     * Shared by every test in the JVM and never reset; only its increase matters, not its value.
     */
    private static int created;

    /** A plan saved on this device (as the editor saves it), not yet uploaded. */
    static Plan localPlan(Application app, String title, int fromDays, int toDays, int status, String regions) {
        Plan plan = new Plan();
        plan.setPlanid(UniqueIds.generateCode());
        plan.setPlantitle(title);
        plan.setPlandatefrom(yyyyMMdd(fromDays));
        plan.setPlandateto(yyyyMMdd(toDays));
        plan.setStatus(status);
        plan.setRegionname(regions);
        plan.setCrtuser(UserSession.getUserId());
        // Adds the counter to the current timestamp, so plans made in the same clock tick still
        // get distinct, rising crttm values: with timestamp T the next two plans get T+n and
        // T+n+1. Long.parseLong needs currentTimestamp to be all digits.
        plan.setCrttm(String.valueOf(Long.parseLong(DateUtils.currentTimestamp()) + created++)); // in creation order
        plan.setUpdtm(plan.getCrttm());
        // Inserted through PlanDao, the plan also counts as waiting for upload:
        // userCentreCreatesADefaultPlan expects it in PendingPlanDao.listUnsynced, and
        // planHeaderEditsDatesAndDefault clears it with markAllSynced.
        PlanDao.insert(app, plan);
        return plan;
    }

    /** The services the app has started since the last call: class name and extras. */
    static List<String> startedServices(Application app) {
        List<String> out = new ArrayList<String>();
        // getNextStartedService removes each start it returns, so every call sees only services
        // started since the previous call, and the loop stops at null.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            // The greedy pattern drops everything up to the last dot, leaving the simple class
            // name, e.g. "com.cyrodex.idaishu.service.SyncMaxService" becomes "SyncMaxService".
            StringBuilder entry = new StringBuilder(i.getComponent().getClassName().replaceAll(".*\\.", ""));
            // Sorting the keys makes the text independent of Bundle order, so it can be compared
            // whole: LoadUpState sorts before NoWidowDialog, giving "ProPlanSyncService
            // LoadUpState=3 NoWidowDialog=true".
            for (String key : new TreeSet<String>(i.getExtras().keySet())) {
                entry.append(' ').append(key).append('=').append(i.getExtras().get(key));
            }
            out.add(entry.toString());
        }
        return out;
    }

    /** Uploads plans as the app's sync does (api /plan/create). */
    static void upload(Plan... plans) {
        // A one-element array lets the callback lambda store the reply; waitFor polls until the
        // callback has run with a non-null result.
        final Object[] reply = new Object[1];
        SyncApi.postPlans(UserSession.getToken(), new ArrayList<Plan>(Arrays.asList(plans)), result -> reply[0] = result);
        AppHarness.waitFor("plans uploaded", () -> reply[0] != null);
    }

    /** A product in a local plan, owned by the given user (me, or the friend I buy it for). */
    static PlanProduct planProduct(Application app, Plan plan, String name, String owner, String ownerName) {
        // The product record carries the owner twice (crtuser and owner) and a fixed quantity of 1
        // and reference price of "20".
        ProductUser product = new ProductUser();
        product.setUpid(UniqueIds.generateCode());
        product.setUpname(name);
        product.setUpnum(1);
        product.setUppriceref("20");
        product.setCrtuser(owner);
        product.setOwner(owner);
        product.setOwnerName(ownerName);
        // The link row ties the plan to the product by planid and upid, repeats the owner, and
        // holds the product itself, so one save writes both.
        PlanProduct pp = new PlanProduct();
        pp.setPupid(UniqueIds.generateCode());
        pp.setPlanid(plan.getPlanid());
        pp.setUpid(product.getUpid());
        pp.setOwner(owner);
        pp.setOwnerName(ownerName);
        pp.setProduct(product);
        PlanProductDao.savePlanProducts(app, Arrays.asList(pp));
        return pp;
    }

    /** The first view under root showing this text. */
    static View withText(View root, String text) {
        // Depth-first and in child order; any TextView subclass matches, and only an exact match
        // of the whole text counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches; callers call getParent on the result directly.
        return null;
    }

    /** The user centre's plan rows, once its plan list has answered with 'count' plans. */
    static ListView planList(UserCenterFragment centre, int count) {
        ListView list = centre.getView().findViewById(R.id.listview);
        // Waits until the adapter is set and holds exactly 'count' rows, so a list still loading
        // or still holding stale rows keeps the wait going.
        AppHarness.waitFor(count + " plans listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a new row on every call; the row
        // is not attached to the list, but its click handlers still act through the adapter.
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens row 'position' of the user centre's plan list: the plan's product screen. */
    static PlanProductActivity openPlan(MainActivity main, ListView list, int position) {
        // Each row's inner view R.id.click carries the open action; the started intent is read
        // back right away, so it must be the next recorded start.
        row(list, position).findViewById(R.id.click).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(PlanProductActivity.class.getName(), start.getComponent().getClassName());
        PlanProductActivity screen = Robolectric.buildActivity(PlanProductActivity.class, delivered(start)).setup().get();
        AppHarness.idleFor(600); // the list binds after half a second
        return screen;
    }

    static ListView products(PlanProductActivity screen, int count) {
        ListView list = screen.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Like planList, this waits for an exact row count, since the product list fills in after
        // a delay.
        AppHarness.waitFor(count + " plan products", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void userCentreCreatesADefaultPlan() {
        AppHarness.login("13800050301");
        AppHarness.copyReferenceDb();
        // An existing default plan (status 1), so the test can show that saving a new default plan
        // resets this one to 0.
        Plan older = localPlan(app, "Old default", 0, 3, 1, "8");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserCenterFragment centre = userCentre(main);
        // The user centre's android.R.id.edit view starts the plan editor; that start is read as a
        // plain start, not one for result.
        centre.getView().findViewById(android.R.id.edit).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(CreatePlanActivity.class.getName(), start.getComponent().getClassName());
        CreatePlanActivity editor = Robolectric.buildActivity(CreatePlanActivity.class, delivered(start)).setup().get();

        ((TextView) editor.findViewById(R.id.etName)).setText("Tokyo spring");
        editor.findViewById(R.id.trAddr).performClick();
        // The address row asks for a region through AddreSelectActivity for result; the test fakes
        // its answer with a Region from the reference database, and its id "2" is what the plan
        // later stores as regionname.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(AddreSelectActivity.class.getName(), pick.getComponent().getClassName());
        Region tokyo = RegionDao.queryRegions(app, "2").get(0);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("region", tokyo));
        AppHarness.idleFor(10);
        // The start is tomorrow and the end five days out, which passes both date checks shown in
        // planEditorRefusesIncompletePlans.
        pickDate(editor, R.id.ivSTime, 1);
        pickDate(editor, R.id.ivETime, 5);
        ((CheckBox) editor.findViewById(R.id.cbDef)).setChecked(true);
        editor.findViewById(R.id.btnSubmit).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Plan saved = PlanDao.listAll(app).get(0); // latest start first
        assertEquals("Tokyo spring", saved.getPlantitle());
        assertEquals("2", saved.getRegionname());
        assertEquals(yyyyMMdd(1), saved.getPlandatefrom());
        assertEquals(yyyyMMdd(5), saved.getPlandateto());
        assertEquals(1, saved.getStatus());
        assertEquals(0, PlanDao.findById(app, older.getPlanid()).getStatus()); // only one default
        assertEquals(2, PendingPlanDao.listUnsynced(app).size()); // both wait for the upload
        // the upload of the plan, and the download of the shops of its region
        List<String> services = new ArrayList<String>();
        // startedServices consumes what it returns, so results are collected across polls; both
        // entries must appear, in any order and possibly on different polls.
        AppHarness.waitFor("upload and region sync started", () -> {
            services.addAll(startedServices(app));
            return services.contains("ProPlanSyncService LoadUpState=3 NoWidowDialog=true")
                    && services.contains("SyncMaxService LoadTabState=" + SyncMaxService.STATE_REGION + " regionname=2");
        });
    }

    @Test
    public void planEditorRefusesIncompletePlans() {
        AppHarness.login("13800050302");
        AppHarness.copyReferenceDb();
        // Opened with no intent extras, which this test shows to be the editor for a new plan:
        // nothing is filled in.
        CreatePlanActivity editor = Robolectric.buildActivity(CreatePlanActivity.class).setup().get();
        View submit = editor.findViewById(R.id.btnSubmit);

        // The checks run in a fixed order (name, destination, start date, end date), and each
        // submit reports only the first one that fails, so each step fills one more field.
        submit.performClick();
        assertEquals("请填写计划名称", ShadowToast.getTextOfLatestToast());
        ((TextView) editor.findViewById(R.id.etName)).setText("Seoul");
        submit.performClick();
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.trAddr).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("region", RegionDao.queryRegions(app, "6").get(0)));
        AppHarness.idleFor(10);
        // A start in the past is refused as soon as it is picked, and again on submit.
        pickDate(editor, R.id.ivSTime, -1);
        assertEquals("计划开始日期不正确", ShadowToast.getTextOfLatestToast());
        // Reset so that the next assertion sees a toast raised by submit and not the one left from
        // picking the date.
        ShadowToast.reset();
        submit.performClick();
        assertEquals("计划开始日期不正确", ShadowToast.getTextOfLatestToast());
        pickDate(editor, R.id.ivSTime, 3);
        // An end two days out against a start three days out is refused.
        pickDate(editor, R.id.ivETime, 2);
        ShadowToast.reset();
        submit.performClick();
        assertEquals("计划结束日期不正确", ShadowToast.getTextOfLatestToast());

        assertFalse(editor.isFinishing());
        assertEquals(0, PlanDao.listAll(app).size());
    }

    @Test
    public void planHeaderEditsDatesAndDefault() {
        AppHarness.login("13800050308");
        AppHarness.copyReferenceDb();
        Plan paris = localPlan(app, "Paris", 0, 3, 0, "8");
        // Clears the seeded plan from the pending uploads, so the single pending entry asserted
        // after submit is the edit itself.
        PendingPlanDao.markAllSynced(app);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlanProductActivity screen = openPlan(main, planList(userCentre(main), 1), 0);
        screen.findViewById(R.id.layoutPlan).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        CreatePlanActivity editor = Robolectric.buildActivity(CreatePlanActivity.class, delivered(edit.intent)).setup().get();
        // The editor loads the plan's regions in the background; regions is keyed by region id as
        // a Long, hence containsKey(8L) for regionname "8".
        AppHarness.waitFor("regions of the plan", () -> editor.regions.size() == 1);
        assertEquals("编辑购物计划", ((TextView) editor.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Paris", ((TextView) editor.findViewById(R.id.etName)).getText().toString());
        // In edit mode the name cannot take focus, and the saved title stays "Paris".
        assertFalse(editor.findViewById(R.id.etName).isFocusable());
        assertTrue(editor.regions.containsKey(8L));

        pickDate(editor, R.id.ivETime, 6);
        ((CheckBox) editor.findViewById(R.id.cbDef)).setChecked(true);
        editor.findViewById(R.id.btnSubmit).performClick();
        assertTrue(editor.isFinishing());
        Plan saved = PlanDao.findById(app, paris.getPlanid());
        assertEquals(yyyyMMdd(6), saved.getPlandateto());
        assertEquals(1, saved.getStatus());
        assertEquals("Paris", saved.getPlantitle());
        assertEquals(1, PendingPlanDao.listUnsynced(app).size());

        // back on the plan screen, the header shows the new dates
        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppHarness.idleFor(10);
        // The failure message shows the actual header text; only the end is checked, as the header
        // ends with the plan's end date in Chinese form.
        assertTrue(((TextView) screen.findViewById(R.id.tvPlanTime)).getText().toString(),
                ((TextView) screen.findViewById(R.id.tvPlanTime)).getText().toString()
                        .endsWith(DateUtils.convertToChineseDate(yyyyMMdd(6))));
    }

    @Test
    public void executingPlanHeaderEditsThePlan() {
        AppHarness.login("13800050309");
        AppHarness.copyReferenceDb();
        // A start two days ago makes the plan under way; MainActivity's click9 opens it on
        // ExecutPlanActivity rather than through the user centre.
        Plan paris = localPlan(app, "Paris", -2, 3, 1, "8"); // under way: its start is past
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.click9).performClick();
        ExecutPlanActivity screen = Robolectric.buildActivity(ExecutPlanActivity.class,
                delivered(shadowOf(main).getNextStartedActivity())).setup().get();
        AppHarness.idleFor(600);

        screen.findViewById(R.id.layoutPlan).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        CreatePlanActivity editor = Robolectric.buildActivity(CreatePlanActivity.class, delivered(edit.intent)).setup().get();
        AppHarness.waitFor("regions of the plan", () -> editor.regions.size() == 1);
        // Only the end is changed; the start, already in the past, is kept and the save still
        // succeeds.
        pickDate(editor, R.id.ivETime, 4);
        editor.findViewById(R.id.btnSubmit).performClick();
        assertEquals(yyyyMMdd(4), PlanDao.findById(app, paris.getPlanid()).getPlandateto());

        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppHarness.idleFor(10);
        // The result updates the screen's own plan object, not just what it displays.
        assertEquals(yyyyMMdd(4), screen.plan.getPlandateto());

        // the past start stays, but cannot be moved earlier
        screen.findViewById(R.id.layoutPlan).performClick();
        CreatePlanActivity again = Robolectric.buildActivity(CreatePlanActivity.class,
                delivered(shadowOf(screen).getNextStartedActivityForResult().intent)).setup().get();
        AppHarness.waitFor("regions of the plan", () -> again.regions.size() == 1);
        // Moving the past start one more day earlier is refused, and the stored start stays at two
        // days ago.
        pickDate(again, R.id.ivSTime, -3);
        again.findViewById(R.id.btnSubmit).performClick();
        assertEquals("计划开始日期不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(yyyyMMdd(-2), PlanDao.findById(app, paris.getPlanid()).getPlandatefrom());
    }

    @Test
    public void userCentreListsPlansByStateAndDeletesOne() {
        AppHarness.login("13800050304");
        AppHarness.copyReferenceDb();
        // Paris runs now, Tokyo starts in 5 days, Seoul ended 5 days ago; only these three reach
        // the server, while Osaka stays local, yet all four are listed.
        Plan paris = localPlan(app, "Paris", 0, 3, 0, "8");
        Plan tokyo = localPlan(app, "Tokyo", 5, 9, 0, "2");
        Plan seoul = localPlan(app, "Seoul", -9, -5, 0, "6");
        upload(paris, tokyo, seoul);
        localPlan(app, "Osaka", 1, 2, 0, "3"); // not uploaded yet

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = planList(userCentre(main), 4);
        // Columns per row are name, state label and region name from the reference database. The
        // order is asserted as it stands: Osaka, which starts in 1 day, comes after Tokyo, which
        // starts in 5.
        String[][] expected = {{"Paris", "进行中", "巴黎"}, {"Tokyo", "未开始", "东京"}, {"Osaka", "未开始", "大阪"},
                {"Seoul", "已完成", "首尔"}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(list, i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.state)).getText().toString());
            assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.address)).getText().toString());
        }

        // the swipe menu deletes Tokyo on the server and here
        ((View) withText(row(list, 1), "删除计划").getParent()).performClick();
        AppHarness.waitFor("delete reply", () -> list.getAdapter().getCount() == 3);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(PlanDao.findById(app, tokyo.getPlanid()));
        // The plan is gone from the harness server's store too, not just from the list and local
        // database.
        assertFalse(AppHarness.server().store().plans.stream().anyMatch(p -> tokyo.getPlanid().equals(p.get("planid"))));

        // a finished plan opens its products from the server, a running one from this device
        row(list, 2).findViewById(R.id.click).performClick();
        Bundle finished = shadowOf(main).getNextStartedActivity().getBundleExtra("bundle");
        assertTrue(finished.getBoolean("isNetRequest"));
        assertEquals("Seoul", ((Plan) finished.getSerializable("plan")).getPlantitle());
        row(list, 0).findViewById(R.id.click).performClick();
        // The running plan's bundle has no isNetRequest key at all, rather than holding false.
        assertFalse(shadowOf(main).getNextStartedActivity().getBundleExtra("bundle").containsKey("isNetRequest"));
    }

    @Test
    public void deletingAPlanFromTheUserCentreRemovesAllItsProducts() {
        UserInfo me = AppHarness.login("13800050310");
        AppHarness.copyReferenceDb();
        Plan tokyo = localPlan(app, "Tokyo", 0, 3, 0, "2");
        upload(tokyo);
        // Both products are mine and linked to the uploaded plan, so the delete below has their
        // product_user rows to remove.
        String tea = planProduct(app, tokyo, "Tea", me.getUserId(), me.getUserName()).getUpid();
        String cake = planProduct(app, tokyo, "Cake", me.getUserId(), me.getUserName()).getUpid();

        ListView list = planList(userCentre(Robolectric.buildActivity(MainActivity.class).setup().get()), 1);
        ((View) withText(row(list, 0), "删除计划").getParent()).performClick();
        AppHarness.waitFor("delete reply", () -> list.getAdapter().getCount() == 0);
        // Counts the remaining product_user rows for both upids with bound selection arguments;
        // none may be left.
        assertEquals(0, DatabaseUtils.queryNumEntries(DBInstence.getInstance(app).getReadableDb(), "product_user",
                "upid in (?,?)", new String[] {tea, cake}));
    }

    @Test
    public void planProductsCanBeRemovedOnlyByTheirOwner() {
        UserInfo me = AppHarness.login("13800050306");
        AppHarness.copyReferenceDb();
        Plan paris = localPlan(app, "Paris", 0, 3, 0, "8");
        // Owned by another user id and name, so this row shows that owner and refuses changes from
        // me.
        planProduct(app, paris, "Tea", "99999", "Ann");
        PlanProduct scarf = planProduct(app, paris, "Scarf", me.getUserId(), me.getUserName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlanProductActivity screen = openPlan(main, planList(userCentre(main), 1), 0);
        ListView list = products(screen, 2);
        // The product list puts my Scarf at position 0 although it was saved after Ann's Tea; own
        // items are labelled with the "我的" tag, others with the owner's name.
        View mine = list.getAdapter().getView(0, null, list);
        assertEquals("Scarf", ((TextView) mine.findViewById(R.id.tvName)).getText().toString());
        assertEquals("我的", ((TextView) mine.findViewById(R.id.tvTime)).getText().toString());
        View anns = list.getAdapter().getView(1, null, list);
        assertEquals("Ann", ((TextView) anns.findViewById(R.id.tvTime)).getText().toString());

        // Both the trash icon and a row click on another owner's product only toast, and the row
        // count stays at 2.
        anns.findViewById(R.id.trash).performClick();
        assertEquals("该商品不能修改", ShadowToast.getTextOfLatestToast());
        list.performItemClick(anns, 1, 1);
        assertEquals("只能编辑自己的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());

        // my own item opens the product editor, and its trash removes it
        list.performItemClick(mine, 0, 0);
        assertEquals(MidProdouctCommonActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The trash removes the row at once; the removal is left among the unsynced plan products
        // under the Scarf's upid, so it can be sent to the server later.
        mine.findViewById(R.id.trash).performClick();
        assertEquals(1, list.getAdapter().getCount());
        List<ProductUserExe> left = ProductUserExeDao.getPlanProductsWithBuyState(app, paris.getPlanid());
        assertEquals(1, left.size());
        assertEquals("Tea", left.get(0).getProductUser().getUpname());
        assertEquals(scarf.getUpid(), ProductSyncDao.getUnsyncedPlanProducts(app).get(0).getUpid());
    }

    @Test
    public void pastPlanShowsServerProductsReadOnly() throws Exception {
        UserInfo me = AppHarness.login("13800050307");
        AppHarness.copyReferenceDb();
        // A past plan (it ended 5 days ago) that is uploaded, so the user centre opens it from the
        // server.
        Plan seoul = localPlan(app, "Seoul", -9, -5, 0, "6");
        upload(seoul);
        Map<String, Object> ginseng = MyBegBuyJobsTest.postRequest(MyBegBuyJobsTest.account("13800050937").getToken(), "Ginseng");
        final Object[] reply = new Object[1];
        ServerApi.createNotify_AddProductUserToPlan(me.getToken(), seoul.getPlanid(),
                Arrays.asList(String.valueOf(ginseng.get("requpid"))), result -> reply[0] = result);
        AppHarness.waitFor("claimed on the trip", () -> reply[0] != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlanProductActivity screen = openPlan(main, planList(userCentre(main), 1), 0);
        // For a past plan the product screen loads from the server, and it then lists just the
        // claimed Ginseng.
        assertTrue(screen.netRequest);
        ListView list = products(screen, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ginseng", ((TextView) row.findViewById(R.id.tvName)).getText().toString());

        // Every edit path is refused on a past plan: the trash, a row click and the header. The
        // header click starts no editor.
        row.findViewById(R.id.trash).performClick();
        assertEquals("该商品不能修改", ShadowToast.getTextOfLatestToast());
        list.performItemClick(row, 0, 0);
        assertEquals("过去的计划不能修改商品", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.layoutPlan).performClick();
        assertEquals("过去的计划不能修改", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void travelButtonWithoutPlanPromptsToCreateOne() {
        // No reference database is copied; with no plan at all, the travel button (bottomBtn5)
        // shows SelectPlanFragment instead of a plan.
        AppHarness.login("13800050303");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomBtn5).performClick();
        AppHarness.idleFor(100);
        com.cyrodex.idaishu.activity.fragment.travel.SelectPlanFragment prompt =
                (com.cyrodex.idaishu.activity.fragment.travel.SelectPlanFragment) CommonUtils
                        .getCachedFragment("SelectPlanFragment");
        assertNotNull(prompt);
        // The prompt's text starts the editor for result and removes itself from the fragment
        // cache.
        prompt.getView().findViewById(R.id.textView).performClick();
        AppHarness.idleFor(100);
        Intent start = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CreatePlanActivity.class.getName(), start.getComponent().getClassName());
        assertNull(CommonUtils.getCachedFragment("SelectPlanFragment"));
    }
}
