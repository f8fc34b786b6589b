/*
 * Walks the purchase path from a star article to a created order and a payment, against the stub
 * server's shared store. openOrderScreen drives the UI up to OrderCommitFragment, calling the
 * page's JavaScript bridge method by reflection. orderScreenWithAddress first stores an address
 * through ServerApi, so the order screen has a default one. Each test then clicks the screen's
 * confirm button and checks three things: the orders the server recorded for that user, the latest
 * toast, and which fragments CommonUtils still caches. PayTask's paid flag decides whether payment
 * ends on the success screen or on order management.
 */
package com.cyrodex.idaishu.activity.fragment.find.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.find.detailed.GoodDetailedFragment;
import com.cyrodex.idaishu.activity.fragment.find.detailed.GoodDetailedStarFragment;
import com.cyrodex.idaishu.activity.fragment.find.second.StarFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.order.OrderManageFragment;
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

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Buy a product from a star article: confirm the address, create the order, pay. */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest {

    @Before
    public void setUp() {
        AppHarness.server();
        // The paid flag is cleared before and after every test, so a test that sets it to true
        // cannot make a later one pay.
        PayTask.setPaid(false);
    }

    @After
    public void tearDown() {
        PayTask.setPaid(false);
    }

    static String addAddress(UserInfo user) {
        // The callback fills a one-element array, and the wait ends as soon as any reply has
        // arrived; its content is not inspected.
        final Object[] reply = new Object[1];
        ServerApi.addOrUpdateAddress(user.getToken(), "李四", "上海", "上海", "13800040010", "南京路2号", true, null,
                r -> reply[0] = r);
        AppHarness.waitFor("address", () -> reply[0] != null);
        // Returns the name that was sent to the server, the same name orderScreenWithAddress waits
        // to see on the order screen.
        return "李四";
    }

    /**
     * Collects the store's orders whose _user key matches the user id, so each test, logged in as
     * its own user, sees only its own orders. The copy is made while holding the store's lock.
     */
    static List<Map<String, Object>> serverOrders(UserInfo user) {
        Store st = AppHarness.server().store();
        synchronized (st) {
            List<Map<String, Object>> out = new java.util.ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : st.orders) {
                if (user.getUserId().equals(o.get("_user"))) {
                    out.add(o);
                }
            }
            return out;
        }
    }

    /**
     * Home → star channel → first star article → the page's "查看商品" button (mx.viewProduct of the goods
     * it shows) → star product detail → buy → the bottom sheet's confirm. Returns the order screen.
     */
    static OrderCommitFragment openOrderScreen(String pid) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.click8).performClick();
        AppHarness.idleFor(100);
        // The star screen is taken from CommonUtils' fragment cache by name after a 100 ms idle.
        StarFragment star = (StarFragment) CommonUtils.getCachedFragment("StarFragment");
        ListView list = (ListView) star.getView().findViewById(R.id.listview);
        AppHarness.waitFor("star list", () -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.click).performClick();
        GoodDetailedFragment article = AppHarness.shownWithPage(main, GoodDetailedFragment.class, R.id.webview);

        WebView web = (WebView) article.getView().findViewById(R.id.webview);
        // The page URL holds the first star article's id, confirming that row 0 was the one
        // opened.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/info/viewMX/105/"));
        // The page registers a JavaScript interface named mx. Calling its viewProduct with the
        // goods id does what the page's button does; setAccessible lets reflection call it even if
        // the interface class is not public.
        Object mx = shadowOf(web).getJavascriptInterface("mx");
        Method viewProduct = mx.getClass().getMethod("viewProduct", String.class);
        viewProduct.setAccessible(true);
        viewProduct.invoke(mx, pid);
        GoodDetailedStarFragment product = AppHarness.shownWithPage(main, GoodDetailedStarFragment.class, R.id.webview);
        product.getView().findViewById(R.id.complete).performClick();
        AlertDialog sheet = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The sheet's name is fixed to the seeded goods, so this helper is only checked with pid
        // 206.
        assertEquals("蔻驰经典托特包", ((TextView) sheet.findViewById(R.id.text2)).getText().toString());
        sheet.findViewById(R.id.complete).performClick();
        AppHarness.idleFor(100);
        return (OrderCommitFragment) CommonUtils.getCachedFragment("OrderCommitFragment");
    }

    /** The order screen of goods 206 once it shows the user's default address (added first). */
    static OrderCommitFragment orderScreenWithAddress(UserInfo user) throws Exception {
        addAddress(user);
        OrderCommitFragment order = openOrderScreen("206");
        // The wait is on the screen's name field, so callers get an order screen whose default
        // address has already loaded.
        AppHarness.waitFor("default address", () -> text(order, R.id.text5).equals("李四"));
        return order;
    }

    static String text(OrderCommitFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void buyUnpaidEndsOnOrderManagement() throws Exception {
        UserInfo user = AppHarness.login("13800040010");
        OrderCommitFragment order = orderScreenWithAddress(user);
        // The screen shows the address's city and street, and the phone grouped 3-4-4 with spaces.
        // The price reads 295, which the server records as "295.00".
        assertEquals("上海 上海 南京路2号", text(order, R.id.text4));
        assertEquals("138 0004 0010", text(order, R.id.text6));
        assertEquals("￥ : 295", text(order, R.id.text3));
        // the address bar leads to the address list (to pick or add another)
        order.getView().findViewById(R.id.bar).performClick();
        AppHarness.idleFor(100);
        // The address list is closed with exit() and the clock run 500 ms, so the order screen is
        // on top again before confirming.
        assertNotNull(CommonUtils.getCachedFragment("AddressListFragment"));
        ((com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment) CommonUtils
                .getCachedFragment("AddressListFragment")).exit();
        AppHarness.idleFor(500);

        order.getView().findViewById(R.id.complete).performClick();
        // the main looper runs only once the store is held, so the order screen that payment opens lays out its
        // tabs before its list reply arrives, as on a phone
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (serverOrders(user).isEmpty()) {
            assertTrue("timed out waiting for order created", System.nanoTime() < deadline);
            Thread.sleep(2);
        }
        // Holding the store's monitor while the looper idles keeps server threads that need it
        // waiting until this block ends.
        synchronized (AppHarness.server().store()) {
            AppHarness.waitFor("payment answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
            AppHarness.idleFor(500);
        }
        Map<String, Object> created = serverOrders(user).get(0);
        assertEquals("295.00", created.get("oprice"));
        // ostatus stays 0 because payment was not completed.
        assertEquals(0, ((Number) created.get("ostatus")).intValue());
        assertEquals("206", ((Map<?, ?>) created.get("product")).get("pid"));

        // the purchase screens are closed and the order list shows the unpaid order
        assertNull(CommonUtils.getCachedFragment("OrderCommitFragment"));
        assertNull(CommonUtils.getCachedFragment("GoodDetailedStarFragment"));
        assertNull(CommonUtils.getCachedFragment("GoodDetailedFragment"));
        OrderManageFragment manage = (OrderManageFragment) CommonUtils.getCachedFragment("OrderManageFragment");
        // Sub-fragment 1 is the tab expected to hold the single unpaid order.
        AppHarness.waitFor("unpaid tab", () -> manage.getSubFragments()[1].getAdapter() != null
                && manage.getSubFragments()[1].getAdapter().getCount() == 1);
        assertNull(CommonUtils.getCachedFragment("PaySuccessFragment"));
    }

    @Test
    public void buyPaidShowsPaySuccess() throws Exception {
        UserInfo user = AppHarness.login("13800040011");
        OrderCommitFragment order = orderScreenWithAddress(user);

        // With the paid flag set, confirming leads to PaySuccessFragment. Order management opens
        // only when the success screen's button is pressed.
        PayTask.setPaid(true);
        order.getView().findViewById(R.id.complete).performClick();
        AppHarness.waitFor("pay success", () -> CommonUtils.getCachedFragment("PaySuccessFragment") != null);
        AppHarness.idleFor(500);
        assertEquals(1, serverOrders(user).size());
        assertNull(CommonUtils.getCachedFragment("OrderCommitFragment"));
        assertNull(CommonUtils.getCachedFragment("OrderManageFragment"));

        // "view orders" on the success screen opens order management
        CommonUtils.getCachedFragment("PaySuccessFragment").getView().findViewById(R.id.bottomBtn1).performClick();
        AppHarness.idleFor(500);
        assertNotNull(CommonUtils.getCachedFragment("OrderManageFragment"));
        // After the button, the success screen is no longer held by CommonUtils at all, not just
        // uncached.
        assertFalse(CommonUtils.containsFragment("PaySuccessFragment"));
    }

    @Test
    public void orderWithoutAddressIsRefused() throws Exception {
        UserInfo user = AppHarness.login("13800040012");
        OrderCommitFragment order = openOrderScreen("206");
        // With no address added, the order screen shows its empty_data view in place of an
        // address.
        AppHarness.waitFor("no default address",
                () -> order.getView().findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);

        order.getView().findViewById(R.id.complete).performClick();
        AppHarness.idleFor(500);
        // The refusal happens in the app: no order reaches the server and the order screen stays
        // open.
        assertEquals("请添加收货地址信息", ShadowToast.getTextOfLatestToast());
        assertTrue(serverOrders(user).isEmpty());
        assertNotNull(CommonUtils.getCachedFragment("OrderCommitFragment"));
    }

    @Test
    public void soldOutGoodsAreReported() throws Exception {
        UserInfo user = AppHarness.login("13800040013");
        OrderCommitFragment order = orderScreenWithAddress(user);

        // the shop withdraws the goods before the order reaches it
        Store st = AppHarness.server().store();
        Map<String, Object> goods;
        int at = -1; // found by pid: other tests may have moved the goods around in the shared store
        // The goods are removed under the store's lock, and the finally block reinserts them at
        // the same index, so later tests see the store in its former order.
        synchronized (st) {
            for (int i = 0; i < st.goods.size(); i++) {
                if ("206".equals(st.goods.get(i).get("pid"))) {
                    at = i;
                }
            }
            goods = st.goods.remove(at);
        }
        try {
            order.getView().findViewById(R.id.complete).performClick();
            // The server has no goods 206 when the order arrives. The app shows the sold-out
            // toast, no order is recorded, and order management is not opened.
            AppHarness.waitFor("sold-out answer", () -> "该商品已经被抢购一空".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(serverOrders(user).isEmpty());
            assertNull(CommonUtils.getCachedFragment("OrderManageFragment"));
        } finally {
            synchronized (st) {
                st.goods.add(at, goods);
            }
        }
    }
}
