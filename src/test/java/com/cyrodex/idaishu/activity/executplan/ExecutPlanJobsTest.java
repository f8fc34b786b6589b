/*
 * Robolectric tests drive the plan-execution screen the way a user reaches it, from the home tile,
 * through its lists, purchase panel, currency handling and product-info shop recommendations. Each
 * test logs in its own phone number, copies the reference database and builds a plan and its items
 * through AppHarness. It then opens ExecutPlanActivity with openFromHome and works through helpers
 * that fetch list rows, pick from popups or open panels. Work finishes after a delay, so checks go
 * through AppHarness.waitFor or idleFor. Two pieces of shared state, UniqueIds.location and the
 * stub server's rate list, are changed by some tests and restored in finally blocks so later tests
 * see the defaults.
 */
package com.cyrodex.idaishu.activity.executplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.quickadd.AddProdouctActivity;
import com.cyrodex.idaishu.activity.executplan.adapter.UnitAdapter;
import com.cyrodex.idaishu.activity.executplan.layout.ExePlanEditLayout;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.ExchangeRate;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.dao.AccountDao;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.service.SyncMaxService;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Json;

/** Executing a plan in the store. */
@RunWith(RobolectricTestRunner.class)
public class ExecutPlanJobsTest {

    /**
     * Runs before every test; later tests reach the stub server's store through the same
     * AppHarness.server() call.
     */
    @Before
    public void setUp() {
        AppHarness.server();
    }

    /** Home tile "execute plan" (click9) opens the first current plan. */
    static ExecutPlanActivity openFromHome() {
        // setup() takes the home activity through create, start and resume so its tiles exist and
        // can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.click9).performClick();
        // Robolectric only records the intent of a started activity, so the screen is built by
        // hand from that intent on the next line.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExecutPlanActivity.class.getName(), intent.getComponent().getClassName());
        ExecutPlanActivity a = Robolectric.buildActivity(ExecutPlanActivity.class, intent).setup().get();
        // Waits past the 500 ms delay noted here; without it the adapters would still be empty
        // when tests read them.
        AppHarness.idleFor(600); // the lists are bound 500 ms after start
        return a;
    }

    /** A row of the not-bought (0) or bought (1) list, as its adapter draws it. */
    static View row(ExecutPlanActivity a, int page, int position) {
        // The page index is used as a child index of the pager, so this relies on both pages being
        // attached as pager children.
        ListView list = (ListView) a.pager.getChildAt(page).findViewById(R.id.id_stickynavlayout_innerscrollview);
        // A null convertView makes the adapter inflate a fresh row with its listeners bound,
        // detached from the list; clicks on it still reach the activity through those listeners.
        return list.getAdapter().getView(position, null, list);
    }

    private static void pickFromLatestPopup(int position) {
        // Takes whichever popup was shown last, so the caller must have just opened the popup it
        // means; its content must hold a list with id listview.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listview);
        // Passes the position as both position and id, and calls performItemClick so the popup's
        // item click listener runs as for a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Sends a down and an up event at (5, 5), 50 ms apart, straight to the view instead of calling
     * performClick; it is used on the floating add button.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Joins the upname of every plan entry in adapter order, with commas between them and none
     * before the first, e.g. "人参面霜,羽绒服,红腰子精华".
     */
    private static String names(ExecutPlanActivity a) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < a.planAdapter.getCount(); i++) {
            b.append(i == 0 ? "" : ",").append(a.planAdapter.getEntry(i).getProductUser().getUpname());
        }
        return b.toString();
    }

    @Test
    public void executePlanSortsMarksNotBoughtAndAddsItem() {
        // A distinct login per test keeps each test's plans and accounts apart in the copied
        // database.
        AppHarness.login("13800060010");
        AppHarness.copyReferenceDb();
        // Region id "2" is the Tokyo destination that the later shop tests also query.
        Plan plan = AppHarness.createPlan("东京购物", "2");
        AppHarness.addPlanProduct(plan, "红腰子精华", "资生堂", "600", 2);
        AppHarness.addPlanProduct(plan, "羽绒服", "优衣库", "100", 1);
        AppHarness.addPlanProduct(plan, "人参面霜", "雪花秀", "300", 1);
        ExecutPlanActivity a = openFromHome();
        // Polls until the three planned products are bound; the list fills after the screen
        // starts.
        AppHarness.waitFor("products", () -> a.planAdapter.getCount() == 3);
        assertEquals("东京购物", ((TextView) a.findViewById(R.id.tvPlanName)).getText().toString());
        // the cover: Tokyo has no picture of its own, so the viewer opens the bundled background
        AppHarness.waitFor("cover", () -> a.planTag != null);
        a.planImage.performClick();
        assertEquals(CommonUtils.getAssetImageUri("bg_user_center.png"),
                shadowOf(a).getNextStartedActivity().getStringArrayListExtra("multiImage").get(0));

        // sort by brand (pinyin initials): xhx, yyk, zst, one header per brand
        a.findViewById(R.id.tvSort).performClick();
        // Position 2 of the sort popup is the brand sort, as the label check on the next line
        // confirms.
        pickFromLatestPopup(2);
        assertEquals("按品牌排序", a.sortView.getText().toString());
        AppHarness.waitFor("sorted", () -> names(a).equals("人参面霜,羽绒服,红腰子精华"));
        View first = row(a, 0, 0);
        // The first row of a brand shows the group header, which carries the brand name in tvTime.
        assertEquals(View.VISIBLE, first.findViewById(R.id.layoutGroup).getVisibility());
        assertEquals("雪花秀", ((TextView) first.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("x 1", ((TextView) first.findViewById(R.id.tvQuantity)).getText().toString());
        assertEquals("已买", text(first, R.id.tvHaveBuy));
        assertEquals("不买", text(first, R.id.tvNoBuy));

        // "not buying" the coat moves it to the second list
        row(a, 0, 1).findViewById(R.id.tvNoBuy).performClick();
        // The coat leaves the to-buy list; the other two keep their sorted order.
        assertEquals("人参面霜,红腰子精华", names(a));
        assertEquals(1, a.accountAdapter.getCount());
        ArrayList<Account> accounts = AccountDao.listByPlan(a, plan.getPlanid());
        assertEquals(1, accounts.size());
        assertEquals("羽绒服", accounts.get(0).getUpname());
        // Not buying is stored as upisbuy 1 with realnum 0; a real purchase is stored as upisbuy 2
        // in the dollar test below.
        assertEquals(1, accounts.get(0).getUpisbuy());
        assertEquals(0, accounts.get(0).getRealnum());
        assertEquals(2, ProductUserExeDao.getBuyablePlanProducts(a, plan.getPlanid()).size());
        // The "have" tab switches the pager to page 1 and checks its tab box.
        a.findViewById(R.id.layoutHave).performClick();
        assertEquals(1, a.pager.getCurrentItem());
        assertTrue(((CheckBox) a.findViewById(R.id.tvHaveBuy)).isChecked());

        // the floating "+" opens the add screen; what it adds shows on return
        tap(a.findViewById(R.id.viewQA));
        // The add screen is started for a result, so the request code must match syncRequestCode
        // for the return to be handled.
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddProdouctActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(a.syncRequestCode, add.requestCode);
        // Writes the new item straight into the plan, standing in for what the add screen would
        // save before it returns.
        AppHarness.addPlanProduct(plan, "刀具", "双立人", "199", 1);
        // Delivering RESULT_OK makes the screen reload; the count returns to 3 because the coat
        // stays off the to-buy list.
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_OK, null);
        AppHarness.waitFor("added item", () -> a.planAdapter.getCount() == 3);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void setText(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps the currency label of the edit panel and picks a currency once the rates are there. */
    private static void pickCurrency(ExePlanEditLayout edit, String code) {
        // The currency list only fills once exchange rates are loaded, so the wait below checks
        // for a showing popup whose list uses UnitAdapter.
        edit.findViewById(R.id.tvPriceUnit).performClick();
        AppHarness.waitFor("currency list", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing()
                    && ((ListView) p.getContentView().findViewById(R.id.listview)).getAdapter() instanceof UnitAdapter;
        });
        // Reads the popup again after the wait, since the one shown at click time may not yet hold
        // the rates.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        // Searches by mcode; if no rate carries the code, the AssertionError below fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (code.equals(((ExchangeRate) list.getAdapter().getItem(i)).getMcode())) {
                pickFromLatestPopup(i);
                return;
            }
        }
        throw new AssertionError("no currency " + code);
    }

    private static Account storedAccount(ExecutPlanActivity a, String planId) {
        // Fails unless exactly one account row exists for the plan, so each step must update that
        // row rather than add another.
        ArrayList<Account> accounts = AccountDao.listByPlan(a, planId);
        assertEquals(1, accounts.size());
        return accounts.get(0);
    }

    /** A user's Tokyo plan holding one planned item, the serum, count times. */
    private static Plan serumPlan(String tel, int count) {
        AppHarness.login(tel);
        AppHarness.copyReferenceDb();
        Plan plan = AppHarness.createPlan("东京购物", "2");
        // count is the planned quantity; the purchase panel starts from it.
        AppHarness.addPlanProduct(plan, "红腰子精华", "资生堂", "600", count);
        return plan;
    }

    /** The screen opened from home, with the purchase panel ("bought") of its one planned item open. */
    private static ExecutPlanActivity openPurchasePanel() {
        ExecutPlanActivity a = openFromHome();
        AppHarness.waitFor("products", () -> a.planAdapter.getCount() == 1);
        // Clicking "bought" on the only to-buy row opens the edit panel for that item.
        row(a, 0, 0).findViewById(R.id.tvHaveBuy).performClick();
        return a;
    }

    @Test
    public void recordPurchaseInDollarsThenEditAndDeleteIt() {
        Plan plan = serumPlan("13800060020", 2);
        // "bought": the purchase panel with the planned item
        ExecutPlanActivity a = openPurchasePanel();
        ExePlanEditLayout edit = a.editLayout;
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("红腰子精华", text(edit, R.id.tvProName));
        // The number starts at the planned count, 2; the minus click below lowers it to 1.
        assertEquals("2", text(edit, R.id.tvNumber));
        pickCurrency(edit, "USD");
        assertEquals("USD", text(edit, R.id.tvPriceUnit));
        // Prices are typed in the picked currency; the stored value is converted to yuan.
        setText(edit, R.id.tvPrice, "10");
        edit.findViewById(R.id.tvNumberSub).performClick();
        setText(edit, R.id.etNote, "免税店");
        edit.findViewById(R.id.btnSubmit).performClick();

        // stored in yuan: 10 USD x 6.2
        Account bought = storedAccount(a, plan.getPlanid());
        assertEquals("62", bought.getRealprice());
        assertEquals("USD", bought.getCurrencyid());
        assertEquals(1, bought.getRealnum());
        assertEquals("免税店", bought.getRealnote());
        // A purchase is stored as upisbuy 2, with realnum 1 from the decremented count.
        assertEquals(2, bought.getUpisbuy());
        // Lets the delayed reload run before polling; the item stays to buy because only 1 of 2
        // was bought.
        AppHarness.idleFor(300);
        AppHarness.waitFor("lists reloaded", () -> a.accountAdapter.getCount() == 1 && a.planAdapter.getCount() == 1);
        // Remaining count is planned minus bought: 2 - 1 = 1.
        assertEquals(1, a.planAdapter.getEntry(0).getProductUser().getRenum());
        View boughtRow = row(a, 1, 0);
        // The bought row shows the typed amount with its currency as a label and the yuan value as
        // the price.
        assertEquals("(USD 10)", text(boughtRow, R.id.tvPriceLable));
        assertEquals("￥ 62", text(boughtRow, R.id.tvPrice));
        assertEquals("编辑", text(boughtRow, R.id.tvEditBuy));
        assertEquals("删除", text(boughtRow, R.id.tvDel));

        // edit the purchase: 70 yuan for both
        boughtRow.findViewById(R.id.tvEditBuy).performClick();
        // The edit panel opens with the stored yuan price, 62, not the typed 10 dollars.
        assertEquals("62", text(edit, R.id.tvPrice));
        setText(edit, R.id.tvPrice, "70");
        setText(edit, R.id.tvNumber, "2");
        edit.findViewById(R.id.btnModify).performClick();
        Account edited = storedAccount(a, plan.getPlanid());
        // Modify rewrites the same account row, keeping its accountid.
        assertEquals(bought.getAccountid(), edited.getAccountid());
        assertEquals("70", edited.getRealprice());
        assertEquals(2, edited.getRealnum());
        AppHarness.idleFor(300);
        // With 2 of 2 bought, nothing remains in the to-buy list.
        AppHarness.waitFor("all bought", () -> a.planAdapter.getCount() == 0);

        // delete it: the item is to buy again, in full
        row(a, 1, 0).findViewById(R.id.tvDel).performClick();
        assertEquals(0, a.accountAdapter.getCount());
        assertTrue(AccountDao.listByPlan(a, plan.getPlanid()).isEmpty());
        AppHarness.waitFor("item back", () -> a.planAdapter.getCount() == 1);
        // Deleting the purchase restores the full planned count of 2.
        assertEquals(2, a.planAdapter.getEntry(0).getProductUser().getRenum());
    }

    @Test
    public void purchasePriceMustBeADecimal() {
        Plan plan = serumPlan("13800060021", 2);
        ExecutPlanActivity a = openPurchasePanel();
        ExePlanEditLayout edit = a.editLayout;
        pickCurrency(edit, "USD");

        // An empty price is refused with a toast and nothing is stored.
        edit.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        // "5." has no digits after the point and is refused as not a valid price.
        setText(edit, R.id.tvPrice, "5.");
        edit.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        // a refused price stays as typed when another currency is picked: Tokyo's own, the yen
        setText(edit, R.id.tvPrice, "35万");
        pickCurrency(edit, "JPY");
        assertEquals("35万", text(edit, R.id.tvPrice));
        assertEquals(View.VISIBLE, edit.getVisibility());
        // Every refusal leaves no account row, and the remaining count is still the planned 2.
        assertTrue(AccountDao.listByPlan(a, plan.getPlanid()).isEmpty());
        assertEquals(2, ProductUserExeDao.getBuyablePlanProducts(a, plan.getPlanid()).get(0).getProductUser().getRenum());
    }

    @Test
    public void switchingCurrencyConvertsTheTypedPriceAndKeepsItsValue() {
        Plan plan = serumPlan("13800060022", 1);
        ExecutPlanActivity a = openPurchasePanel();
        ExePlanEditLayout edit = a.editLayout;

        // typed in dollars, then shown in yuan (100 x 6.2); the hint is the reference price in yuan
        pickCurrency(edit, "USD");
        setText(edit, R.id.tvPrice, "100");
        pickCurrency(edit, "CNY");
        // 100 USD × 6.2 = 620 yuan.
        assertEquals("620", text(edit, R.id.tvPrice));
        // The hint is the planned reference price, 600, shown in the current currency.
        assertEquals("600", ((TextView) edit.findViewById(R.id.tvPrice)).getHint().toString());
        pickCurrency(edit, "USD");
        // Switching back shows 100 again, since 620 / 6.2 = 100; 291 shows the hint 600 / 6.2 =
        // 96.774…, cut to two decimals.
        assertEquals("100", text(edit, R.id.tvPrice));
        assertEquals("96.77", ((TextView) edit.findViewById(R.id.tvPrice)).getHint().toString());
        edit.findViewById(R.id.btnSubmit).performClick();
        Account bought = storedAccount(a, plan.getPlanid());
        // The stored price is in yuan (620), with USD kept as the currency the price was typed in.
        assertEquals("620", bought.getRealprice());
        assertEquals("USD", bought.getCurrencyid());
    }

    @Test
    public void unreadableExchangeRatesLeaveThePriceAsTyped() {
        Plan plan = serumPlan("13800060023", 1);
        // Takes the live rate list that the stub server serves; the copy lets the finally block
        // put it back for later tests.
        List<Map<String, Object>> rates = AppHarness.server().store().rates;
        List<Map<String, Object>> saved = new ArrayList<Map<String, Object>>(rates);
        rates.clear(); // the rate download cannot be read
        // A single yuan entry whose mf value cannot be read as a number.
        rates.add(Json.map("mcode", "CNY", "mf", "?"));
        try {
            ExecutPlanActivity a = openPurchasePanel();
            ExePlanEditLayout edit = a.editLayout;
            setText(edit, R.id.tvPrice, "580");
            edit.findViewById(R.id.btnSubmit).performClick();
            Account bought = storedAccount(a, plan.getPlanid());
            // With no usable rate the typed price is stored unconverted and no currency is
            // recorded.
            assertEquals("580", bought.getRealprice());
            assertEquals(null, bought.getCurrencyid());
        } finally {
            rates.clear();
            rates.addAll(saved);
        }
    }
    /** The shop download CreatePlanActivity starts for a new plan's destinations (SyncMaxService). */
    private static void runRegionSync() {
        AppHarness.waitFor("region sync started", () -> {
            Intent next;
            // Each call takes one intent off the started-service queue, so intents before the
            // region one are discarded.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (next.getIntExtra("LoadTabState", 0) == SyncMaxService.STATE_REGION) {
                    // Robolectric does not run started services on its own, so the region download
                    // is created and started here by hand, with flags 0 and start id 1.
                    Robolectric.buildService(SyncMaxService.class, next).create().startCommand(0, 1);
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void productInfoShowsBrandShopsNearbyByDistance() {
        AppHarness.login("13800060030");
        AppHarness.copyReferenceDb();
        Plan plan = AppHarness.createPlan("东京购物", "2");
        runRegionSync();
        // Waits until the region download has stored two shops for Tokyo's regions.
        AppHarness.waitFor("Tokyo shops", () -> ShopAddressDao.queryShopsByRegions(RuntimeEnvironment.getApplication(),
                RegionDao.queryRegions(RuntimeEnvironment.getApplication(), "2"), null).size() == 2);
        AppHarness.addPlanProduct(plan, "红腰子精华", "资生堂", "600", 1);
        // the phone is about 2 km north of central Tokyo
        Location here = new Location("lbs");
        here.setLatitude(35.7075);
        here.setLongitude(139.6917);
        // The screen reads the phone position from this static field; the finally block clears it
        // so other tests start with no location.
        UniqueIds.location = here;
        try {
            ExecutPlanActivity a = openFromHome();
            AppHarness.waitFor("products", () -> a.planAdapter.getCount() == 1);
            ListView list = (ListView) a.pager.getChildAt(0).findViewById(R.id.id_stickynavlayout_innerscrollview);
            // Clicking the product row starts the product info screen for that item.
            list.performItemClick(row(a, 0, 0), 0, 0);
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(ExeProInfoActivity.class.getName(), intent.getComponent().getClassName());
            ExeProInfoActivity info = Robolectric.buildActivity(ExeProInfoActivity.class, intent).setup().get();

            // within 5 km (the default): the brand's shop in the destination, not the other brand's
            AppHarness.waitFor("shops", () -> info.shopAdapter.getCount() == 1);
            assertEquals("资生堂银座店", info.shopAdapter.getShop(0).getShopName());
            View empty = info.findViewById(R.id.layoutEmpty);
            // Hidden while at least one shop is listed.
            assertEquals(View.GONE, empty.getVisibility());

            info.findViewById(R.id.btnDis1).performClick(); // 1 km
            // the click shows the loading view at once; the message marks the reload's end
            AppHarness.waitFor("no shop within 1 km",
                    () -> empty.findViewById(R.id.tvMessage).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, empty.getVisibility());
            // disIndex tracks the picked distance button: index 1 after the 1 km button.
            assertEquals(1, info.disIndex);
            assertTrue(((TextView) empty.findViewById(R.id.tvMessage)).getText().toString().contains("暂时没有推荐的地址"));
            info.findViewById(R.id.btnDis2).performClick(); // 3 km
            // At 3 km the empty view hides again and the same single shop returns.
            AppHarness.waitFor("shop within 3 km", () -> empty.getVisibility() == View.GONE);
            assertEquals(1, info.shopAdapter.getCount());
        } finally {
            UniqueIds.location = null;
        }
    }

    /** The product info screen of the plan's one item, opened from the plan with the phone at lat, lon. */
    private static ExeProInfoActivity openProductInfo(double lat, double lon) {
        Location here = new Location("lbs");
        here.setLatitude(lat);
        here.setLongitude(lon);
        // Sets the shared location without clearing it; every caller resets UniqueIds.location in
        // a finally block.
        UniqueIds.location = here;
        ExecutPlanActivity a = openFromHome();
        AppHarness.waitFor("products", () -> a.planAdapter.getCount() == 1);
        ListView list = (ListView) a.pager.getChildAt(0).findViewById(R.id.id_stickynavlayout_innerscrollview);
        list.performItemClick(row(a, 0, 0), 0, 0);
        ExeProInfoActivity info = Robolectric.buildActivity(ExeProInfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View message = info.findViewById(R.id.layoutEmpty).findViewById(R.id.tvMessage);
        // Loading ends either with shops listed or with the empty message shown, so the wait
        // accepts both.
        AppHarness.waitFor("shops loaded", () -> info.shopAdapter.getCount() > 0 || message.getVisibility() == View.VISIBLE);
        return info;
    }

    @Test
    public void productInfoRecommendsNoShopOfAnotherBrandInTheSecondDestination() {
        AppHarness.login("13800060031");
        AppHarness.copyReferenceDb();
        // A plan with two destinations, region ids "2" and "3"; its regionname is what
        // queryRegions is given below.
        Plan plan = AppHarness.createPlan("日本购物", "2", "3");
        runRegionSync();
        AppHarness.waitFor("Tokyo and Osaka shops", () -> ShopAddressDao.queryShopsByRegions(RuntimeEnvironment.getApplication(),
                RegionDao.queryRegions(RuntimeEnvironment.getApplication(), plan.getRegionname()), null).size() == 3);
        AppHarness.addPlanProduct(plan, "人参面霜", "雪花秀", "300", 1);
        try {
            // next to the Uniqlo shop in Osaka; the cream's brand has shops in Seoul only
            ExeProInfoActivity info = openProductInfo(34.6717, 135.5010);
            // No shop is listed, although the phone stands next to a shop in the second
            // destination.
            assertEquals(0, info.shopAdapter.getCount());
        } finally {
            UniqueIds.location = null;
        }
    }

    @Test
    public void productInfoMeasuresDistancesRightSouthOfTheEquator() {
        AppHarness.login("13800060032");
        AppHarness.copyReferenceDb();
        Region sydney = new Region();
        sydney.setRegionId(99);
        sydney.setCityCn("悉尼");
        sydney.setCountryCn("澳大利亚");
        // Adds a destination that is not in the reference database, id 99, with the city the shop
        // below names.
        RegionDao.saveRegions(RuntimeEnvironment.getApplication(), Arrays.asList(sydney));
        ShopAddress shop = new ShopAddress();
        shop.setPrimaryKey("99");
        shop.setShopName("资生堂邦迪店");
        shop.setShopBrand("资生堂");
        shop.setCityCn("悉尼");
        shop.setCityLat(-33.8688);
        shop.setCityLon(151.2742); // 6 km east of the phone
        ShopAddressDao.saveShops(RuntimeEnvironment.getApplication(), Arrays.asList(shop));
        AppHarness.addPlanProduct(AppHarness.createPlan("悉尼购物", "99"), "红腰子精华", "资生堂", "600", 1);
        try {
            // The phone is at the shop's latitude, 0.0649° of longitude to the west: 0.0649 ×
            // 111.32 km × cos(33.87°) ≈ 6.0 km, so a negative latitude must still give about 6 km.
            ExeProInfoActivity info = openProductInfo(-33.8688, 151.2093);
            assertEquals(5, info.disIndex);
            // At about 6 km the shop is not listed, with the screen on distance index 5.
            assertEquals(0, info.shopAdapter.getCount());
        } finally {
            UniqueIds.location = null;
        }
    }
}
