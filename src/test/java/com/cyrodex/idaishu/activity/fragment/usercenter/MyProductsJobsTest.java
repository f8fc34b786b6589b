/*
 * Tests the user centre's wish list (MyWishProductFragment, through bottomBtn2) and counter goods
 * (MyProStoreFragment, through bottomBtn3): listing, editing, deleting, a delete the server
 * refuses, and the retry view. saved() creates one product on the server through
 * ServerApi.createProduct with the logged-in user's token and waits for "success"; islove 1 makes
 * a wish and 0 a counter good, and each test checks the other kind stays out of the list.
 * userCentreButton builds a fresh MainActivity into the static main that the tests use afterwards,
 * and row builds a list row straight from the adapter.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.MidProdouctCommonActivity;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DateUtils;
import com.cyrodex.idaishu.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

/** My saved products (wish list, counter goods) in the user centre. */
@RunWith(RobolectricTestRunner.class)
public class MyProductsJobsTest {

    @Before
    public void setUp() {
        AppHarness.server();
    }

    /** A product the logged-in user saved earlier (islove 1: on the wish list), as the editor saves it. */
    private static void saved(String brand, String name, String price, int islove) {
        ProductUser p = new ProductUser();
        p.setBrandname(brand);
        p.setUpname(name);
        p.setUppriceref(price);
        p.setUppic("http://server.example:8888/IDaiShuPic/seed/goods/201.png");
        p.setIslove(islove);
        p.setUpnum(1);
        p.setCrttm(DateUtils.currentTimestampLong());
        ArrayList<ProductUser> list = new ArrayList<ProductUser>();
        list.add(p);
        // A one-element array lets the anonymous callback hand its result out; waitFor then polls
        // until it equals "success".
        final Object[] done = new Object[1];
        ServerApi.createProduct(list, UserSession.getToken(), new ResultCallback() {
            @Override
            public void onResult(Object result) {
                done[0] = result;
            }
        });
        // Blocks until the server confirms, so the product exists before any screen loads.
        AppHarness.waitFor("product saved", () -> "success".equals(done[0]));
    }

    /**
     * Set by userCentreButton; tests read it only after calling that method.
     */
    private static MainActivity main;

    private static View userCentreButton(int id) {
        // Builds a new MainActivity on every call and opens the user centre tab before returning
        // the requested button.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomBtn4).performClick();
        UserCenterFragment centre = AppHarness.shown(main, UserCenterFragment.class);
        assertNotNull(centre);
        return centre.getView().findViewById(id);
    }

    private static View row(View screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.elistview);
        // getView with no recycled view builds a fresh row, so each call shows the adapter's
        // current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> serverProduct(String name) {
        // Returns the first product in the server's store with that name, or null once it has been
        // deleted.
        for (Map<String, Object> p : AppHarness.server().store().products) {
            if (name.equals(p.get("upname"))) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void wishListShowsEditsAndSwipeDeletes() {
        AppHarness.login("13800060060");
        saved("资生堂", "红腰子精华", "600", 1);
        saved("资生堂", "洗面奶", "90", 1);
        saved("优衣库", "轻型羽绒服", "499", 0); // a counter good, not a wish

        userCentreButton(R.id.bottomBtn2).performClick();
        MyWishProductFragment wishes = AppHarness.shown(main, MyWishProductFragment.class);
        assertNotNull(wishes);
        // Only the two wishes load; the counter good saved with islove 0 is left out.
        AppHarness.waitFor("wishes", () -> wishes.adapter.getCount() == 2);
        View screen = wishes.getView();
        assertEquals("我的心愿单", text(screen, R.id.tvTitle));
        // The list order is not fixed, so the essence's row index is looked up first.
        int essence = "红腰子精华".equals(wishes.adapter.getItemAt(0).getUpname()) ? 0 : 1;
        assertEquals("￥ 600", text(row(screen, essence), R.id.txt_money));

        // a row opens the editor; the edited product comes back into the row
        ListView list = (ListView) screen.findViewById(R.id.elistview);
        // Clicking the row starts MidProdouctCommonActivity for a result with the product as the
        // "product" extra.
        list.performItemClick(row(screen, essence), essence, essence);
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MidProdouctCommonActivity.class.getName(), edit.intent.getComponent().getClassName());
        ProductUser changed = (ProductUser) edit.intent.getSerializableExtra("product");
        changed.setUppriceref("560");
        // Feeds back RESULT_OK with the edited product, and the row then shows the new price.
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("product", changed));
        assertEquals("￥ 560", text(row(screen, essence), R.id.txt_money));

        // the row's trash (behind the swipe) removes the wish on the server
        row(screen, 1 - essence).findViewById(R.id.trash).performClick();
        AppHarness.waitFor("wish deleted", () -> wishes.adapter.getCount() == 1);
        assertEquals(null, serverProduct("洗面奶"));
        // The counter good saved by the same user is untouched by the wish delete.
        assertNotNull(serverProduct("轻型羽绒服"));
    }

    @Test
    public void counterGoodsListAndDeleteAndAGoneProduct() {
        AppHarness.login("13800060061");
        saved("优衣库", "轻型羽绒服", "499", 0);
        saved("蔻驰", "经典托特包", "295", 0);
        saved("资生堂", "红腰子精华", "600", 1); // a wish, not a counter good

        userCentreButton(R.id.bottomBtn3).performClick();
        MyProStoreFragment goods = AppHarness.shown(main, MyProStoreFragment.class);
        assertNotNull(goods);
        AppHarness.waitFor("counter goods", () -> goods.adapter.getCount() == 2);
        View screen = goods.getView();
        // The order is not fixed, so the coat's row index is looked up first.
        int coat = "轻型羽绒服".equals(goods.adapter.getItemAt(0).getUpname()) ? 0 : 1;
        assertEquals("优衣库", text(row(screen, coat), R.id.text1));

        row(screen, coat).findViewById(R.id.trash).performClick();
        AppHarness.waitFor("deleted", () -> goods.adapter.getCount() == 1);
        assertEquals(null, serverProduct("轻型羽绒服"));

        // removed meanwhile on another phone: the server refuses, the row stays with its message
        AppHarness.server().store().products.remove(serverProduct("经典托特包"));
        row(screen, 0).findViewById(R.id.trash).performClick();
        AppHarness.waitFor("refused", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, goods.adapter.getCount());
    }

    @Test
    public void emptyWishListShowsRetryWhichLoadsNewWishes() {
        AppHarness.login("13800060062");
        userCentreButton(R.id.bottomBtn2).performClick();
        MyWishProductFragment wishes = AppHarness.shown(main, MyWishProductFragment.class);
        View error = wishes.getView().findViewById(R.id.error);
        // A user with no wishes gets the error view rather than an empty list.
        AppHarness.waitFor("error state", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, wishes.adapter.getCount());

        saved("资生堂", "红腰子精华", "600", 1);
        // Tapping the error view loads the list again, now finding the new wish and hiding the
        // error view.
        error.performClick();
        AppHarness.waitFor("wish loaded", () -> wishes.adapter.getCount() == 1);
        assertEquals(View.GONE, error.getVisibility());
    }
}
