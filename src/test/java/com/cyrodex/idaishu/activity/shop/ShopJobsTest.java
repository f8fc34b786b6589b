package com.cyrodex.idaishu.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.EditProductJobsTest;
import com.cyrodex.idaishu.activity.addre.AddreSelectActivity;
import com.cyrodex.idaishu.activity.addre.RegionJobsTest;
import com.cyrodex.idaishu.activity.editpro.OwnProdouctActivity;
import com.cyrodex.idaishu.activity.editpro.adapter.SelectPlanAdapter;
import com.cyrodex.idaishu.activity.executplan.manager.PlanLocationManager;
import com.cyrodex.idaishu.activity.shop.adapter.SelectShopAdapter;
import com.cyrodex.idaishu.activity.shop.layout.RecommShopBrandLayout;
import com.cyrodex.idaishu.activity.shop.layout.RecommShopLayout;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.db.DBLoadInstence;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.gps.LoactionInfo;
import com.cyrodex.idaishu.view.InputProdouctLayout;
import com.cyrodex.idaishu.widget.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Recommended shops near me or in a country, a brand's stores, and a store of the product's brand picked in the
 * product editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    @Before
    public void setUp() {
        AppHarness.server();
        // the reference DB's handle is process-wide: this test's app opens its own copy, made as the splash does
        DBLoadInstence.getInstance(RuntimeEnvironment.getApplication()).release();
        AppHarness.copyReferenceDb();
        PlanLocationManager.getInstance().onDetach(RuntimeEnvironment.getApplication());
        SelectPlanAdapter.selectedRegion = null;
    }

    /** A fix at the Ginza, fed through the platform LocationManager that the AMap stand-in listens to. */
    private static void locateAtGinza() {
        Location ginza = new Location(LocationManager.NETWORK_PROVIDER);
        ginza.setLatitude(35.6717);
        ginza.setLongitude(139.7650);
        ginza.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(ginza);
        AppHarness.idleFor(10);
    }

    private static <T extends Fragment> T page(RecommShopFragment shops, Class<T> type) {
        for (Fragment f : shops.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** btnRight → AddreSelectActivity → the hot country tapped → back in the shop finder. */
    private static void chooseCountry(MainActivity main, RecommShopFragment shops, String country) {
        shops.getView().findViewById(R.id.btnRight).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        AddreSelectActivity select = RegionJobsTest.open(started);
        RegionJobsTest.tapHot(select, country);
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    private static SelectShopAdapter shopsListed(Fragment page) {
        // RefreshLayout adds a footer, so the list wraps the adapter
        return (SelectShopAdapter) ((HeaderViewListAdapter) ((ListView) page.getView().findViewById(R.id.listview))
                .getAdapter()).getWrappedAdapter();
    }

    @Test
    public void recommendedShopsInCountryThenNearMe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        locateAtGinza();
        // the stand-in's Geocoder has no answer under Robolectric: the country it would have saved
        LoactionInfo.saveCountryName("日本");
        RecommShopFragment shops = RegionJobsTest.openShops(main);
        AppHarness.idleFor(1100);
        RecommShopLayout near = page(shops, RecommShopLayout.class);
        SelectShopAdapter listed = shopsListed(near);

        chooseCountry(main, shops, "日本");
        assertEquals("日本", ((Button) shops.getView().findViewById(R.id.btnRight)).getText().toString());
        AppHarness.waitFor("recommended shops of Japan", () -> listed.getCount() == 2);
        assertEquals("资生堂银座店", listed.getShop(0).getShopName());
        assertEquals("优衣库心斋桥店", listed.getShop(1).getShopName());

        // 3 km around the fix leaves the Ginza shop only
        near.getView().findViewById(R.id.btnDis2).performClick();
        AppHarness.waitFor("shops within 3 km", () -> listed.getCount() == 1);
        assertEquals("资生堂银座店", listed.getShop(0).getShopName());

        // a row opens the map at the shop
        shadowOf((ListView) near.getView().findViewById(R.id.listview)).performItemClick(0);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString(), map.getDataString().contains("/@35.6702,139.7630/"));

        // the first button sets no limit: both again
        Button first = near.getView().findViewById(R.id.btnDis1);
        assertEquals("不限", first.getText().toString());
        first.performClick();
        AppHarness.waitFor("shops at any distance", () -> listed.getCount() == 2);
    }

    @Test
    public void distanceFilterNeedsCountryAndBeingThere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        locateAtGinza();
        LoactionInfo.saveCountryName("日本");
        RecommShopFragment shops = RegionJobsTest.openShops(main);
        AppHarness.idleFor(1100);
        RecommShopLayout near = page(shops, RecommShopLayout.class);
        SelectShopAdapter listed = shopsListed(near);

        // no country chosen yet (the fix has none)
        near.getView().findViewById(R.id.btnDis3).performClick();
        assertEquals(main.getString(R.string.select_state), ShadowToast.getTextOfLatestToast());

        // France has one recommended shop, but the phone is in Japan
        chooseCountry(main, shops, "法国");
        AppHarness.waitFor("recommended shops of France", () -> listed.getCount() == 1);
        near.getView().findViewById(R.id.btnDis3).performClick();
        assertEquals("所在国家距离太远...", ShadowToast.getTextOfLatestToast());
        AppHarness.idleFor(500);
        assertEquals(1, listed.getCount());

        // pulling up at the list's end asks for the next page: empty, so paging stops
        RefreshLayout refresh = near.getView().findViewById(R.id.refreshLayout);
        long t = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        AppHarness.waitFor("the end of the list", () -> refresh.getOnLoadListener() == null);
        assertEquals(1, listed.getCount());
        assertFalse(refresh.isLoading());
    }

    @Test
    public void brandStoresFoundThroughBrandSuggestion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommShopFragment shops = RegionJobsTest.openShops(main);
        shops.getView().findViewById(R.id.bottomBtn2).performClick();
        RecommShopBrandLayout brands = page(shops, RecommShopBrandLayout.class);
        SelectShopAdapter listed = shopsListed(brands);

        chooseCountry(main, shops, "日本");
        AppHarness.waitFor("all shops of Japan", () -> listed.getCount() == 3);

        // typing looks the brand up in t_brand; a suggestion fills in its English name
        EditText input = brands.getView().findViewById(R.id.editSearchInput);
        input.setText("shi");
        ListView suggestions = brands.getView().findViewById(R.id.listviewSreach);
        AppHarness.waitFor("brand suggestions", () -> suggestions.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(1, suggestions.getAdapter().getCount());
        shadowOf(suggestions).performItemClick(0);
        assertEquals("Shiseido", input.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());

        brands.getView().findViewById(R.id.btnSearch).performClick();
        AppHarness.waitFor("the brand's stores", () -> listed.getCount() == 1);
        assertEquals("资生堂银座店", listed.getShop(0).getShopName());

        // a brand without a store in the chosen country: empty list, error state
        input.setText("Chanel");
        brands.getView().findViewById(R.id.btnSearch).performClick();
        AppHarness.waitFor("no stores", () -> listed.getCount() == 0);
        assertEquals(View.VISIBLE, brands.getView().findViewById(R.id.error).getVisibility());
    }

    @Test
    public void pickStoreOfProductBrandInEditor() {
        AppHarness.login("13800070052");
        AppHarness.createPlan("东京购物", "2");
        // the plan screen's "add" button starts the own-purchase editor this way (ExePlanQALayout)
        OwnProdouctActivity editor = Robolectric.buildActivity(OwnProdouctActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OwnProdouctActivity.class)).setup().get();
        AppHarness.waitFor("the plan's destinations", () -> "2".equals(SelectPlanAdapter.selectedRegion));
        InputProdouctLayout input = EditProductJobsTest.find(editor.getWindow().getDecorView(), InputProdouctLayout.class);
        View selectShop = input.findViewById(R.id.imgbtnSelectAddr);

        // the brand field opens the input panel
        editor.findViewById(R.id.btnBrand).performClick();
        AppHarness.idleFor(300);
        assertEquals(View.VISIBLE, input.getVisibility());
        // no brand yet: a hint, no shop list
        selectShop.performClick();
        assertEquals(editor.getString(R.string.hint_input_brand), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());

        ((EditText) input.findViewById(R.id.editSearchInput)).setText("shi");
        ListView suggestions = input.findViewById(R.id.listviewSreach);
        AppHarness.waitFor("brand suggestions", () -> suggestions.getAdapter().getCount() == 1);
        shadowOf(suggestions).performItemClick(0);
        AppHarness.idleFor(300);

        // the shop field opens the panel again; its select button lists the brand's stores
        editor.findViewById(R.id.btnReferAdd).findViewById(R.id.btnHintReferAdd).performClick();
        AppHarness.idleFor(300);
        selectShop.performClick();
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShopAddrSelectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Shiseido", started.getStringExtra("brand"));
        ShopAddrSelectActivity select = Robolectric.buildActivity(ShopAddrSelectActivity.class, started).setup().get();
        ListView shopList = select.findViewById(R.id.listview);
        // nothing stored on the phone for Tokyo yet: the server's stores of the brand, kept locally
        AppHarness.waitFor("the brand's stores in Tokyo", () -> shopList.getAdapter().getCount() == 1);
        assertEquals(1, ShopAddressDao.queryShopsByCountryAndCity(select, null, "东京").size());
        shadowOf(shopList).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        ShopAddress shop = (ShopAddress) shadowOf(select).getResultIntent().getSerializableExtra("shopaddress");
        assertEquals("资生堂银座店", shop.getShopName());

        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        TextView shopName = input.findViewById(R.id.tcvReferAdd).findViewById(R.id.tvName);
        assertEquals("资生堂银座店", shopName.getText().toString());

        // a brand without a store at the plan's destinations: neither on the phone nor on the server
        ShopAddrSelectActivity none = Robolectric.buildActivity(ShopAddrSelectActivity.class,
                new Intent(started).putExtra("brand", "Chanel")).setup().get();
        AppHarness.waitFor("the error state", () -> none.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.error).getVisibility());
        assertEquals(0, ((ListView) none.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
