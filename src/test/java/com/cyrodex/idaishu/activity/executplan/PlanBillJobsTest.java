/*
 * Tests the plan bill flow against the harness's stub server. recordPurchase writes purchases
 * straight into the local account table, openBillCreate reaches the bill maker through the plan
 * execution screen, and group rebuilds a group row from the adapter. The first test follows a
 * friend's purchases from grouping through a price override, bill creation on the server, the push
 * message and the share dialog. The other two cover a plan with no bought items and the checks on
 * the bill price input. Each test logs in and copies the reference database before it adds its
 * plan and products.
 */
package com.cyrodex.idaishu.activity.executplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.dao.AccountDao;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A bill for a plan, sent to the friend it was bought for. */
@RunWith(RobolectricTestRunner.class)
public class PlanBillJobsTest {

    @Before
    public void setUp() {
        // The returned server is not used here; the call only makes sure the harness's stub server
        // is ready before the test body runs.
        AppHarness.server();
    }

    /** A purchase recorded for a plan product, as the purchase panel stores it (bought, upisbuy 2). */
    static void recordPurchase(Plan plan, ProductUser p, String ownerId, String ownerName, String price, long num) {
        // Copies the product's id, name, brand, reference price and count onto a new account row,
        // then marks it bought (upisbuy 2) for the given owner. The owner decides which bill group
        // the purchase falls into; the first test gets one group per owner.
        Account a = new Account();
        a.setUpid(p.getUpid());
        a.setUpname(p.getUpname());
        a.setBrandname(p.getBrandname());
        a.setUppriceref(p.getUppriceref());
        a.setUpnum(p.getUpnum());
        a.setAccountid(UniqueIds.generateKey());
        // Plan holds its id as a string but Account holds a long, so the plan id must be numeric
        // or parseLong throws NumberFormatException.
        a.setPlanid(Long.parseLong(plan.getPlanid()));
        a.setUpisbuy(2);
        a.setOwner(ownerId);
        a.setOwnerName(ownerName);
        // realprice is the unit price actually paid and realnum the count; the first test expects
        // a group total of 1160 from price 580 and count 2.
        a.setRealprice(price);
        a.setRealnum(num);
        // Both the creation and update stamps use the current time and the logged-in user, so a
        // user must be logged in before this is called.
        a.setCrttm(DateUtils.currentTimestampLong());
        a.setCrtuser(UserSession.getUserId());
        a.setUpdtm(DateUtils.currentTimestampLong());
        a.setUpduser(UserSession.getUserId());
        // The row goes straight into the local database, so it exists before the bill screen opens
        // and needs no server round trip.
        AccountDao.insert(RuntimeEnvironment.getApplication(), a);
    }

    /** "Go" (btnGoto) on the plan execution screen opens the bill of that plan. */
    static PlanBillCreateActivity openBillCreate() {
        // Reaches the bill maker the way a user does: it opens the execution screen from home,
        // presses the go button and reads the intent that was started.
        ExecutPlanActivity exe = ExecutPlanJobsTest.openFromHome();
        exe.findViewById(R.id.btnGoto).performClick();
        Intent intent = shadowOf(exe).getNextStartedActivity();
        assertEquals(PlanBillCreateActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity from the captured intent keeps the extras the execution screen put
        // there; idling 100 ms lets its first load run.
        PlanBillCreateActivity a = Robolectric.buildActivity(PlanBillCreateActivity.class, intent).setup().get();
        AppHarness.idleFor(100);
        return a;
    }

    /**
     * Asks the adapter for a new group view with nothing to recycle. A view built earlier keeps
     * its old text, so callers must call this again after any change, as the edit steps do.
     */
    static View group(PlanBillCreateActivity a, int position) {
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.elistview);
        return a.billAdapter.getGroupView(position, false, null, list);
    }

    @Test
    public void billForFriendIsCreatedSentAndShared() {
        // The friend account is made before logging in as the buyer, because the bill is later
        // pushed to this id.
        Map<String, Object> friend = AppHarness.account("13800060041", "secret1");
        String friendId = friend.get("userId").toString();
        AppHarness.login("13800060040");
        AppHarness.copyReferenceDb();
        // Two products: one bought for the logged-in user at 98 x 1 and one for the friend at 580
        // x 2, so each owner gets one group.
        Plan plan = AppHarness.createPlan("东京代购", "2");
        ProductUser mine = AppHarness.addPlanProduct(plan, "羽绒服", "优衣库", "100", 1);
        ProductUser hers = AppHarness.addPlanProduct(plan, "红腰子精华", "资生堂", "600", 2);
        recordPurchase(plan, mine, UserSession.getUserId(), UserSession.getUserName(), "98", 1);
        recordPurchase(plan, hers, friendId, "user0041", "580", 2);

        PlanBillCreateActivity a = openBillCreate();
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.elistview);
        // Waits until the list holds exactly two groups, one per owner.
        AppHarness.waitFor("bill groups", () -> list.getCount() == 2);
        assertEquals("东京代购的账单", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        // my purchases first, then hers
        assertEquals(UserSession.getUserId(), a.billAdapter.getGroupAccount(0).getOwner());
        // Kept in a local so the lambdas below can capture it.
        int herGroup = 1;
        View row = group(a, herGroup);
        assertEquals("user0041", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        // 580 x 2 = 1160 is the friend's group total before any override.
        assertEquals("￥ 1160", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());

        // tapping her item lists its purchases
        row.findViewById(R.id.layoutItem).performClick();
        AppHarness.waitFor("her purchases", () -> list.isGroupExpanded(herGroup));
        View child = a.billAdapter.getChildView(herGroup, 0, true, null, list);
        assertEquals("￥ 580", ((TextView) child.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("x 2", ((TextView) child.findViewById(R.id.tvQuantity)).getText().toString());

        // a different bill price for her: 1100
        row.findViewById(R.id.tvEdit).performClick();
        // Edit shows the input panel. Pressing OK with a valid amount hides the panel and stores
        // the amount as the group's bill price, which then shows on the edit label.
        View input = a.findViewById(R.id.layoutInput);
        assertEquals(View.VISIBLE, input.getVisibility());
        ((TextView) input.findViewById(R.id.txt_money)).setText("1100");
        input.findViewById(R.id.ok_button).performClick();
        assertEquals(View.GONE, input.getVisibility());
        // Rebuilt because the earlier row view still shows the old label.
        row = group(a, herGroup);
        assertEquals("￥ 1100", ((TextView) row.findViewById(R.id.tvEdit)).getText().toString());

        // create her bill: the server keeps it, the bill page opens
        row.findViewById(R.id.tvCreatBill).performClick();
        // The bill page starts only after the create request returns, so the test waits for a
        // started activity instead of checking at once.
        AppHarness.waitFor("bill page", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(PlanBillActivity.class.getName(), page.getComponent().getClassName());
        // sumaccount is the overridden 1100 with two decimals, not 1160. The product text names
        // only her item, so the bill holds only that owner's purchases.
        Map<String, Object> bill = billOf(plan.getPlanid());
        assertEquals("1100.00", bill.get("sumaccount"));
        assertTrue(bill.get("product").toString().contains("红腰子精华"));
        assertTrue(!bill.get("product").toString().contains("羽绒服"));

        // send it: pushed to her, then shared to WeChat
        PlanBillActivity billPage = Robolectric.buildActivity(PlanBillActivity.class, page).setup().get();
        // The title is the owner's name followed by the bill suffix.
        assertEquals("user0041的账单", ((TextView) billPage.findViewById(R.id.tvTitle)).getText().toString());
        billPage.findViewById(R.id.btnSend).performClick();
        // Waits until the latest dialog is showing and contains the share option view, which
        // happens after the send request.
        AppHarness.waitFor("share dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.layoutWechat) != null);
        // Fetched again after sending; its recipient list must include the friend's id.
        Map<String, Object> sent = billOf(plan.getPlanid());
        assertTrue(((List<?>) sent.get("_recipients")).contains(friendId));
        // ORs over every stored message, so a single message for her user id whose requestId is
        // this bill's id is enough.
        boolean told = false; // her message about the bill
        for (Map<String, Object> m : AppHarness.server().store().messages) {
            told |= friendId.equals(m.get("_user")) && sent.get("id").toString().equals(m.get("requestId"));
        }
        assertTrue(told);
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.layoutWechat).performClick();
        // The success toast confirms that the share action finished.
        AppHarness.waitFor("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void planWithoutPurchasesHasNoBill() {
        AppHarness.login("13800060042");
        AppHarness.copyReferenceDb();
        Plan plan = AppHarness.createPlan("东京购物", "2");
        ProductUser p = AppHarness.addPlanProduct(plan, "羽绒服", "优衣库", "100", 1);
        // A row with upisbuy 1 and no owner or price, showing that only bought rows become bill
        // groups.
        Account given = new Account(); // "not buying" is no purchase
        given.setUpid(p.getUpid());
        given.setAccountid(UniqueIds.generateKey());
        given.setPlanid(Long.parseLong(plan.getPlanid()));
        given.setUpisbuy(1);
        AccountDao.insert(RuntimeEnvironment.getApplication(), given);

        PlanBillCreateActivity a = openBillCreate();
        // With no bought rows, the screen shows its error view and the list stays empty.
        AppHarness.waitFor("error state", () -> a.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ExpandableListView) a.findViewById(R.id.elistview)).getCount());
    }

    @Test
    public void billPriceMustBeADecimalAndBlankClearsIt() {
        AppHarness.login("13800060043");
        AppHarness.copyReferenceDb();
        Plan plan = AppHarness.createPlan("东京购物", "2");
        ProductUser p = AppHarness.addPlanProduct(plan, "羽绒服", "优衣库", "100", 1);
        recordPurchase(plan, p, UserSession.getUserId(), UserSession.getUserName(), "98", 1);
        PlanBillCreateActivity a = openBillCreate();
        AppHarness.waitFor("bill group", () -> a.billAdapter.getGroupCount() == 1);
        View input = a.findViewById(R.id.layoutInput);
        TextView money = (TextView) input.findViewById(R.id.txt_money);

        // Opens the price input for the only group.
        group(a, 0).findViewById(R.id.tvEdit).performClick();
        // "5." ends in a point with no digits after it. It is refused with a toast, the panel
        // stays open and the price stays null.
        money.setText("5.");
        input.findViewById(R.id.ok_button).performClick();
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(null, a.billAdapter.getGroupAccount(0).getAccountprice());
        // "90.5" is accepted and stored exactly as typed.
        money.setText("90.5");
        input.findViewById(R.id.ok_button).performClick();
        assertEquals("90.5", a.billAdapter.getGroupAccount(0).getAccountprice());

        group(a, 0).findViewById(R.id.tvEdit).performClick();
        // Pressing OK with the field empty closes the panel, sets the price back to null and
        // empties the edit label.
        input.findViewById(R.id.ok_button).performClick(); // left blank
        assertEquals(View.GONE, input.getVisibility());
        assertEquals(null, a.billAdapter.getGroupAccount(0).getAccountprice());
        assertEquals("", ((TextView) group(a, 0).findViewById(R.id.tvEdit)).getText().toString());
    }

    /**
     * Returns the first stored bill whose planid text matches. toString makes the match work
     * whether the store keeps the id as a number or a string. If no bill matches, it throws
     * AssertionError naming the plan id.
     */
    private static Map<String, Object> billOf(String planId) {
        for (Map<String, Object> b : AppHarness.server().store().bills) {
            if (planId.equals(b.get("planid").toString())) {
                return b;
            }
        }
        throw new AssertionError("no bill for plan " + planId);
    }
}
