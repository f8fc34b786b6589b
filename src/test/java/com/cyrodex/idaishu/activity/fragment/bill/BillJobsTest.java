/*
 * Tests the user centre's bill section against the stub server. serverPlan puts plans straight
 * into the server store, sendBill creates and pushes bills through ServerApi, and openMyBills
 * reaches MyBillFragment through MainActivity. The fragment's pager has three child fragments,
 * indexed 0 to 2: plans, received bills and sent bills. Rows are read by building adapter views
 * shifted past the list's header. Tests log in as the sender before each sendBill and end logged
 * in as the user whose bills are checked.
 */
package com.cyrodex.idaishu.activity.fragment.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.PlanBillCreateActivity;
import com.cyrodex.idaishu.activity.fragment.message.MessageSecondAccountFragment;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import stubserver.Json;

/** My bills (plans, received bills, sent bills) in the user centre. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {

    @Before
    public void setUp() {
        // Only makes sure the stub server exists before the test body; the returned server is not
        // used here.
        AppHarness.server();
    }

    private static String day(int offset) {
        // Formats today plus offset days as yyyyMMdd. The long literal keeps the product in long
        // arithmetic: as an int, 25 x 86400000 = 2,160,000,000 would pass the int maximum of
        // 2,147,483,647.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** A plan of the user as the server holds it after a sync. */
    private static Map<String, Object> serverPlan(UserInfo user, String id, String title, int fromDay, int toDay) {
        // crttm is the start day at 080000 and status is 0; _user records which user's plan this
        // is in the stub store.
        Map<String, Object> plan = Json.map("planid", id, "plantitle", title, "plandatefrom", day(fromDay),
                "plandateto", day(toDay), "crttm", day(fromDay) + "080000", "crtuser", user.getUserId(), "status", 0,
                "_user", user.getUserId());
        AppHarness.server().store().plans.add(plan);
        return plan;
    }

    /** The logged-in user makes a bill of a plan for a friend's product and sends it, as PlanBillActivity does. */
    private static void sendBill(String planId, UserInfo from, UserInfo to, String product, String price) {
        // The product id is the plan id with 1 appended. The row is marked bought (upisbuy 2) for
        // the recipient with count 1, so the bill total equals the price: 300 becomes 300.00.
        Account a = new Account();
        a.setUpid(planId + "1");
        a.setUpname(product);
        a.setRealprice(price);
        a.setRealnum(1);
        a.setUpisbuy(2);
        a.setOwner(to.getUserId());
        a.setOwnerName(to.getUserName());
        ArrayList<Account> accounts = new ArrayList<Account>();
        accounts.add(a);
        // The anonymous callbacks can only write into an effectively final holder, so slot 0 takes
        // the create result and slot 1 the push result.
        final Object[] done = new Object[2];
        ServerApi.createBillData(planId, from.getUserId(), accounts, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                done[0] = result;
                // The push starts only inside the create callback, so the bill is always created
                // before it is pushed.
                ServerApi.pushBillData(planId, from.getToken(), new ResultCallback() {
                    @Override
                    public void onResult(Object pushed) {
                        done[1] = pushed;
                    }
                });
            }
        });
        // Waits on the push slot only, since that slot is filled after the create slot.
        AppHarness.waitFor("bill sent", () -> done[1] != null);
    }

    private static MyBillFragment openMyBills() {
        // Bottom tab four, then the button2 view, leads to the bills fragment; the 100 ms idle
        // lets the tab's views settle before the button is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomBtn4).performClick();
        AppHarness.idleFor(100);
        main.findViewById(android.R.id.button2).performClick();
        MyBillFragment bills = AppHarness.shown(main, MyBillFragment.class);
        assertNotNull(bills);
        return bills;
    }

    private static ListView list(View page) {
        return (ListView) page.findViewById(R.id.listview);
    }

    /** The row of a page's list at an adapter position (the list has a padding header). */
    private static View row(View page, int position) {
        ListView list = list(page);
        // The adapter counts the header too, so the position is shifted by the header count;
        // position 0 is the first data row.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static MessageSecondAccountFragment billShown(MyBillFragment bills) {
        // Fails the test at once if the bill detail fragment is not showing.
        MessageSecondAccountFragment bill = AppHarness.shown(bills.getActivity(), MessageSecondAccountFragment.class);
        assertNotNull(bill);
        return bill;
    }

    @Test
    public void myBillsListPlansAndReceivedAndSentBills() {
        UserInfo friend = AppHarness.login("13800060051");
        UserInfo me = AppHarness.login("13800060050");
        // The day offsets give an ended plan (-40 to -33), a running one (0 to 5), a future one
        // (10 to 15) and the friend's ended plan (-20 to -15).
        serverPlan(me, "1500000000000101", "首尔之行", -40, -33);
        serverPlan(me, "1500000000000102", "东京之行", 0, 5);
        serverPlan(me, "1500000000000103", "巴黎之行", 10, 15); // not started: not listed
        serverPlan(friend, "1500000000000201", "大阪之行", -20, -15);
        // The bill is sent as the logged-in sender; the last login leaves the viewing user logged
        // in.
        sendBill("1500000000000101", me, friend, "人参面霜", "300");
        AppHarness.login("13800060051");
        sendBill("1500000000000201", friend, me, "章鱼烧", "12.5");
        AppHarness.login("13800060050");

        MyBillFragment bills = openMyBills();
        ViewPager pager = (ViewPager) bills.getView().findViewById(R.id.viewpager);
        View plansPage = bills.getChildFragmentManager().getFragments().get(0).getView();
        AppHarness.waitFor("plans", () -> list(plansPage).getAdapter() != null);
        // Two rows once the header is left out: the ended plan and the running plan, in that
        // order.
        assertEquals(2, list(plansPage).getAdapter().getCount() - list(plansPage).getHeaderViewsCount());
        View ended = row(plansPage, 0);
        assertEquals("已结束", ((TextView) ended.findViewById(R.id.text1)).getText().toString());
        assertTrue(((TextView) ended.findViewById(R.id.text2)).getText().toString().startsWith("首尔之行"));
        View running = row(plansPage, 1);
        assertEquals("进行中", ((TextView) running.findViewById(R.id.text1)).getText().toString());

        // an ended plan shows its bill
        ended.findViewById(R.id.text2).performClick();
        AppHarness.waitFor("plan bill", () -> AppHarness.shown(bills.getActivity(), MessageSecondAccountFragment.class) != null);
        MessageSecondAccountFragment planBill = billShown(bills);
        AppHarness.waitFor("bill total", () -> ((TextView) planBill.getView().findViewById(R.id.total)).getText().length() > 0);
        // The 300 bill is shown with two decimals after the currency label.
        assertEquals("￥ :  300.00", ((TextView) planBill.getView().findViewById(R.id.total)).getText().toString());
        // Closes the detail fragment and idles the looper so the next click starts from the list.
        CommonUtils.dismissFragment(MessageSecondAccountFragment.class.getSimpleName());
        AppHarness.idleFor(500);

        // a running plan opens the bill maker
        running.findViewById(R.id.text2).performClick();
        // A running plan starts the bill maker, with the plan serialized under plan inside the
        // extra named bundle.
        Intent make = shadowOf(bills.getActivity()).getNextStartedActivity();
        assertEquals(PlanBillCreateActivity.class.getName(), make.getComponent().getClassName());
        assertEquals("东京之行", ((Plan) make.getBundleExtra("bundle").getSerializable("plan")).getPlantitle());

        // received: the friend's bill
        bills.getView().findViewById(R.id.text2).performClick();
        // The text2 tab moves the pager to page 1, the received bills.
        assertEquals(1, pager.getCurrentItem());
        View receivedPage = bills.getChildFragmentManager().getFragments().get(1).getView();
        AppHarness.waitFor("received bills", () -> list(receivedPage).getAdapter() != null);
        View received = row(receivedPage, 0);
        assertEquals("来自 : user0051", ((TextView) received.findViewById(R.id.text1)).getText().toString());
        received.findViewById(R.id.text3).performClick();
        MessageSecondAccountFragment receivedBill = billShown(bills);
        AppHarness.waitFor("received total", () -> ((TextView) receivedBill.getView().findViewById(R.id.total)).getText().length() > 0);
        // A price of 12.5 is shown as 12.50.
        assertEquals("￥ :  12.50", ((TextView) receivedBill.getView().findViewById(R.id.total)).getText().toString());
        CommonUtils.dismissFragment(MessageSecondAccountFragment.class.getSimpleName());
        AppHarness.idleFor(500);

        // sent: my bill to the friend
        bills.getView().findViewById(R.id.text3).performClick();
        View sentPage = bills.getChildFragmentManager().getFragments().get(2).getView();
        AppHarness.waitFor("sent bills", () -> list(sentPage).getAdapter() != null);
        assertEquals(1, list(sentPage).getAdapter().getCount() - list(sentPage).getHeaderViewsCount());
        // The sent row's date is today, the day this test sent the bill.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) row(sentPage, 0).findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void endedPlanWithoutBillAndNoBillsYet() {
        UserInfo me = AppHarness.login("13800060052");
        // An ended plan for which no bill has been sent.
        serverPlan(me, "1500000000000301", "纽约之行", -30, -25);

        MyBillFragment bills = openMyBills();
        View plansPage = bills.getChildFragmentManager().getFragments().get(0).getView();
        AppHarness.waitFor("plans", () -> list(plansPage).getAdapter() != null);
        row(plansPage, 0).findViewById(R.id.text2).performClick();
        // Clicking an ended plan that has no bill shows the toast and opens no detail fragment.
        AppHarness.waitFor("no bill", () -> "没有账单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, AppHarness.shown(bills.getActivity(), MessageSecondAccountFragment.class));

        // nothing received or sent yet: both pages show their empty state
        for (int page = 1; page <= 2; page++) {
            View root = bills.getChildFragmentManager().getFragments().get(page).getView();
            // Each empty page shows its empty view and hides its background view.
            AppHarness.waitFor("empty bills", () -> root.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, root.findViewById(android.R.id.background).getVisibility());
        }
    }

    @Test
    public void onlyFuturePlansLeaveThePlanPageEmpty() {
        UserInfo me = AppHarness.login("13800060053");
        // A plan that starts in three days has not begun, so it is not listed.
        serverPlan(me, "1500000000000401", "巴黎之行", 3, 9);

        MyBillFragment bills = openMyBills();
        View plansPage = bills.getChildFragmentManager().getFragments().get(0).getView();
        // The page must show the empty view and must also have hidden its loading view.
        AppHarness.waitFor("empty plans", () -> plansPage.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE
                && plansPage.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, plansPage.findViewById(android.R.id.background).getVisibility());
    }
}
