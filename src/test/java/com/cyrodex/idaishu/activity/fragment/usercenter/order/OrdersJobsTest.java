/*
 * Tests the order management screen end to end against the stub server. Orders are placed through
 * ServerApi, the screen is reached from the user centre, and each tab page is checked through its
 * adapter data. As the assertions use them, tab 0 holds every order not cancelled, tab 1 the
 * unpaid ones, tab 2 paid (ostatus 1), tab 3 shipped (ostatus 2) and tab 4 received (ostatus 3).
 * Server-side changes are made by editing the Store's live maps, reached through serverOrder.
 * Confirmations go through the latest AlertDialog.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.bean.Order;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Manage my orders (list by state, detail, cancel, pay a pending order, confirm receipt). */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    @Before
    public void setUp() {
        AppHarness.server();
        // The payment SDK's paid flag is cleared both before and after each test, so a test that
        // switches it on cannot make a later test's payment succeed.
        PayTask.setPaid(false);
    }

    @After
    public void tearDown() {
        PayTask.setPaid(false);
    }

    /** Places an order the way OrderCommitFragment does, and returns its id. */
    static int placeOrder(UserInfo user, String addrId, String productId, String price) {
        // A one-slot array lets the lambda store the reply, since a lambda may only capture
        // effectively final locals; waitFor then polls until the slot is filled.
        final Object[] reply = new Object[1];
        ServerApi.commitOrder(productId, addrId, price, "1", "", user.getToken(), r -> reply[0] = r);
        AppHarness.waitFor("order", () -> reply[0] != null);
        // The reply is taken as the new order's id; a reply that is not an Integer fails with
        // ClassCastException.
        return (Integer) reply[0];
    }

    /**
     * Scans the store's orders while holding the store's lock and compares string forms, so an oid
     * stored as an Integer or a String both match. It returns the map itself, so put() on it
     * changes the server's record, or null when nothing matches.
     */
    static Map<String, Object> serverOrder(int oid) {
        Store st = AppHarness.server().store();
        synchronized (st) {
            for (Map<String, Object> o : st.orders) {
                if (String.valueOf(oid).equals(String.valueOf(o.get("oid")))) {
                    return o;
                }
            }
        }
        return null;
    }

    /**
     * Opens the user centre tab and finds its root view among the support fragments; if there are
     * several, the last match wins. It then taps the user centre's own bottomBtn4 and takes the
     * order screen from CommonUtils' cache by simple class name.
     */
    static OrderManageFragment openOrders(MainActivity main) {
        main.findViewById(R.id.bottomBtn4).performClick();
        AppHarness.idleFor(100);
        View userCentre = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                userCentre = f.getView();
            }
        }
        // the screen lays out its tab pages before the list reply arrives, as on a phone
        synchronized (AppHarness.server().store()) {
            userCentre.findViewById(R.id.bottomBtn4).performClick();
            AppHarness.idleFor(100);
        }
        return (OrderManageFragment) CommonUtils.getCachedFragment(OrderManageFragment.class.getSimpleName());
    }

    /**
     * Returns tab i's adapter data; the waitFor lambdas call this again on each poll, so they see
     * the list as it stands after reloads.
     */
    static List<Order> tab(OrderManageFragment f, int i) {
        return f.getSubFragments()[i].getAdapter().getData();
    }

    /**
     * Builds the row for position afresh through getView with no recycled view, so clicks reach
     * the listeners the adapter binds to that row.
     */
    static View row(OrderManageFragment f, int tab, int position) {
        ListView list = (ListView) f.getSubFragments()[tab].getView().findViewById(R.id.listview);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicks the positive button of the most recently shown AlertDialog, used after actions that
     * ask for confirmation.
     */
    static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listDetailCancelPayAndConfirmReceipt() {
        UserInfo user = AppHarness.login("13800040001");
        String addrId = OrdersJobsTest.addAddress(user);
        // Placing order matters: the lists are newest first, so the first order placed ends up as
        // the last row.
        int cancelled = placeOrder(user, addrId, "201", "8500");
        int paid = placeOrder(user, addrId, "205", "199");
        int shipped = placeOrder(user, addrId, "206", "295");
        // Shipping it before the screen loads puts it in tab 3, while the other two stay in tab 1:
        // 3 in all, 2 unpaid, 0 paid, 1 shipped.
        serverOrder(shipped).put("ostatus", 2); // the shop ships it

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderManageFragment orders = openOrders(main);
        AppHarness.waitFor("order list", () -> tab(orders, 0).size() == 3);
        assertEquals(2, tab(orders, 1).size());
        assertEquals(0, tab(orders, 2).size());
        assertEquals(1, tab(orders, 3).size());

        // detail of the newest order (the list is newest first)
        row(orders, 0, 0).findViewById(R.id.click).performClick();
        AppHarness.idleFor(100);
        OrderDetailedFragment detail = (OrderDetailedFragment) CommonUtils.getCachedFragment("OrderDetailedFragment");
        // The newest order is the one for product 206; text6 shows the address's phone grouped
        // into 3, 4 and 4 digits with spaces.
        assertEquals("蔻驰经典托特包", ((TextView) detail.getView().findViewById(R.id.text2)).getText().toString());
        assertEquals("138 0004 0001", ((TextView) detail.getView().findViewById(R.id.text6)).getText().toString());
        detail.exit();
        // Idles after exit() so the detail screen has gone before the list rows are used again.
        AppHarness.idleFor(500);

        // cancel the oldest unpaid order (last row of the unpaid tab)
        row(orders, 1, 1).findViewById(R.id.bottomBtn1).performClick();
        confirm();
        AppHarness.waitFor("cancel", () -> tab(orders, 1).size() == 1);
        // The server marks a cancelled order with ostatus 6, and the order leaves the all tab too,
        // which drops from 3 to 2.
        assertEquals(6, ((Number) serverOrder(cancelled).get("ostatus")).intValue());
        assertEquals(2, tab(orders, 0).size());

        // pay the other one: the payment SDK first answers unpaid, then paid
        row(orders, 1, 0).findViewById(R.id.bottomBtn2).performClick();
        // With the flag off, the payment ends in the not-completed toast and the order stays in
        // tab 1.
        AppHarness.waitFor("unpaid answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, tab(orders, 1).size());
        PayTask.setPaid(true);
        row(orders, 1, 0).findViewById(R.id.bottomBtn2).performClick();
        // Once paid, the order moves from tab 1 to tab 2, so waiting on tab 2's size covers the
        // reload.
        AppHarness.waitFor("paid answer", () -> tab(orders, 2).size() == 1);
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tab(orders, 1).size());
        assertEquals(paid, tab(orders, 2).get(0).getOid());

        // confirm receipt of the shipped order
        row(orders, 3, 0).findViewById(R.id.bottomBtn4).performClick();
        confirm();
        AppHarness.waitFor("receipt", () -> tab(orders, 4).size() == 1);
        // Confirming receipt sets ostatus 3 on the server and moves the order from tab 3 to tab 4.
        assertEquals(3, ((Number) serverOrder(shipped).get("ostatus")).intValue());
        assertTrue(tab(orders, 3).isEmpty());
    }

    @Test
    public void noOrdersShowsEveryTabEmpty() {
        AppHarness.login("13800040002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderManageFragment orders = openOrders(main);
        // Every tab page, not only the first, must show its empty view and hide its list; each is
        // awaited in turn.
        for (OrderManageSubListCommonFragment tab : orders.getSubFragments()) {
            View empty = tab.getView().findViewById(R.id.empty_data);
            AppHarness.waitFor("empty tab", () -> empty.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, tab.getView().findViewById(R.id.listview).getVisibility());
        }
    }

    @Test
    public void refusedCancelKeepsTheOrder() {
        UserInfo user = AppHarness.login("13800040003");
        int oid = placeOrder(user, addAddress(user), "202", "5990");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderManageFragment orders = openOrders(main);
        AppHarness.waitFor("order list", () -> tab(orders, 1).size() == 1);

        // The store's copy turns paid only after the list has loaded, so the screen still lists
        // the order as unpaid when cancel is pressed.
        serverOrder(oid).put("ostatus", 1); // paid meanwhile on another device
        row(orders, 1, 0).findViewById(R.id.bottomBtn1).performClick();
        confirm();
        String refused = main.getString(R.string.toast_conn_error);
        AppHarness.waitFor("refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast, both the unpaid tab and the all tab keep their single row.
        assertEquals(1, tab(orders, 1).size());
        assertEquals(1, tab(orders, 0).size());
    }

    /**
     * Adds an address through ServerApi and waits for any reply. It returns the addrId of the
     * first stored address tagged with this user, or throws AssertionError when there is none. If
     * a user has several addresses, whichever the store lists first is returned.
     */
    static String addAddress(UserInfo user) {
        final Object[] reply = new Object[1];
        ServerApi.addOrUpdateAddress(user.getToken(), "张三", "北京", "北京", "13800040001", "朝阳路1号", true, null,
                r -> reply[0] = r);
        AppHarness.waitFor("address", () -> reply[0] != null);
        Store st = AppHarness.server().store();
        synchronized (st) {
            for (Map<String, Object> a : st.addresses) {
                if (user.getUserId().equals(a.get("_user"))) {
                    return (String) a.get("addrId");
                }
            }
        }
        throw new AssertionError("no address");
    }
}
