/*
 * Tests InTravelFragment, shown by bottomBtn5: the current plan's title, product count and
 * products, the weather for its destination, the shortcut buttons, switching plans from the title
 * dropdown, switching cities, and the failure states. Each test logs in, copies the reference
 * database and creates plans through AppHarness before opening the fragment. It then waits until
 * the temperature view is visible, regionsLoaded is set or a toast appears. Popups are read as the
 * application shadow's latest PopupWindow, and pickFromLatestPopup clicks one of its items by
 * position.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.ExecutPlanActivity;
import com.cyrodex.idaishu.activity.executplan.PlanBillCreateActivity;
import com.cyrodex.idaishu.activity.shop.RecommShopFragment;
import com.cyrodex.idaishu.bean.Plan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The in-travel dashboard (Travel button of the bottom bar). */
@RunWith(RobolectricTestRunner.class)
public class TravelJobsTest {

    @Before
    public void setUp() {
        AppHarness.server();
    }

    private static InTravelFragment openTravel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomBtn5).performClick();
        InTravelFragment travel = AppHarness.shown(main, InTravelFragment.class);
        assertNotNull(travel);
        return travel;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void travelButtonShowsPlanProductsWeatherAndShortcuts() {
        AppHarness.login("13800060001");
        AppHarness.copyReferenceDb();
        // The test's expectations show this plan's destination as Tokyo.
        Plan plan = AppHarness.createPlan("东京购物", "2");
        AppHarness.addPlanProduct(plan, "红腰子精华", "资生堂", "600", 2);

        InTravelFragment travel = openTravel();
        // The temperature view becomes visible only once a forecast has been shown, so it marks
        // that the weather reply was handled.
        AppHarness.waitFor("weather", () -> travel.temperature.getVisibility() == View.VISIBLE);
        View root = travel.getView();
        assertEquals("东京购物", text(root, R.id.title));
        // android.R.id.empty holds the product count, and android.R.id.text1 the first product row
        // with brand, name and "x" plus quantity.
        assertEquals("1", text(root, android.R.id.empty));
        View item = root.findViewById(android.R.id.text1);
        assertEquals("资生堂", text(item, R.id.text1));
        assertEquals("红腰子精华", text(item, R.id.text2));
        assertEquals("x2", text(item, R.id.text3));
        // destination Tokyo: the stub forecasts 8..16 °C today, "Sunny"
        assertEquals("东京", text(root, R.id.textCN));
        // +12° matches the midpoint of the forecast's 8 and 16 °C.
        assertEquals("+12°", travel.temperature.getText().toString());

        // bt starts ExecutPlanActivity with the plan serialized as "plan" inside the "bundle"
        // extra; it is compared by plan id.
        root.findViewById(R.id.bt).performClick();
        Intent execute = shadowOf(travel.getActivity()).getNextStartedActivity();
        assertEquals(ExecutPlanActivity.class.getName(), execute.getComponent().getClassName());
        assertEquals(plan.getPlanid(),
                ((Plan) execute.getBundleExtra("bundle").getSerializable("plan")).getPlanid());
        // The other shortcuts: click4 starts PlanBillCreateActivity, click1 shows
        // RecommShopFragment and click2 shows the goods search.
        root.findViewById(R.id.click4).performClick();
        Intent bill = shadowOf(travel.getActivity()).getNextStartedActivity();
        assertEquals(PlanBillCreateActivity.class.getName(), bill.getComponent().getClassName());
        root.findViewById(R.id.click1).performClick();
        assertNotNull(AppHarness.shown(travel.getActivity(), RecommShopFragment.class));
        root.findViewById(R.id.click2).performClick();
        assertNotNull(AppHarness.shown(travel.getActivity(), InTravelSearchFragment.class));
    }

    private static void pickFromLatestPopup(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The city switcher's content view is the ListView itself, while the title dropdown holds
        // one at R.id.listview; the item click gets a fresh row view and uses the position as id
        // too.
        ListView list = content instanceof ListView ? (ListView) content : (ListView) content.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Title dropdown: picks the current plan with that name. */
    private static void pickPlan(View root, String title) {
        // Opens the title dropdown, clicks the first plan whose title matches and fails with the
        // title when there is none.
        root.findViewById(R.id.layoutTitle).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((Plan) list.getAdapter().getItem(i)).getPlantitle())) {
                pickFromLatestPopup(i);
                return;
            }
        }
        throw new AssertionError("no plan " + title);
    }

    @Test
    public void titleSwitchesPlanAndCitySwitcherSwitchesWeather() {
        AppHarness.login("13800060003");
        AppHarness.copyReferenceDb();
        // a country destination: named and forecast by the country
        AppHarness.createPlan("日本", "1");
        // A plan with two destinations gives the city switcher two entries.
        Plan kansai = AppHarness.createPlan("关西", "2", "3");
        AppHarness.addPlanProduct(kansai, "红腰子精华", "资生堂", "600", 1);
        AppHarness.addPlanProduct(kansai, "羽绒服", "优衣库", "100", 1);

        InTravelFragment travel = openTravel();
        AppHarness.waitFor("weather", () -> travel.temperature.getVisibility() == View.VISIBLE);
        View root = travel.getView();
        pickPlan(root, "关西");
        assertEquals("关西", text(root, R.id.title));
        // After the switch the count shows this plan's two products.
        assertEquals("2", text(root, android.R.id.empty));
        // Both the regions and the new forecast must have arrived before the switcher and the city
        // are checked.
        AppHarness.waitFor("Kansai weather", () -> travel.regionsLoaded
                && travel.temperature.getVisibility() == View.VISIBLE);
        // The arrow is visible for this two-city plan and invisible later for the plan with one
        // country destination.
        assertEquals(View.VISIBLE, travel.dropdownArrow.getVisibility());
        // Which city is shown first is not fixed, so the expected second city and temperature are
        // derived from it.
        String first = text(root, R.id.textCN);

        // city switcher: the other destination, then back to the first one, which is cached
        root.findViewById(android.R.id.selectAll).performClick();
        pickFromLatestPopup(1);
        // Right after a pick the old temperature is hidden until the new city's forecast arrives.
        assertEquals(View.INVISIBLE, travel.temperature.getVisibility());
        AppHarness.waitFor("second city's weather", () -> travel.temperature.getVisibility() == View.VISIBLE);
        assertEquals("东京".equals(first) ? "大阪" : "东京", text(root, R.id.textCN));
        // that city's forecast (Osaka 10..18 °C, Tokyo 8..16 °C), not a late reply for the first one
        assertEquals("东京".equals(first) ? "+14°" : "+12°", travel.temperature.getText().toString());
        // Both cities' forecasts are now kept in weatherCache under their region keys.
        assertTrue(travel.weatherCache.containsKey("1118370") && travel.weatherCache.containsKey("15015370"));
        root.findViewById(android.R.id.selectAll).performClick();
        // Going back to the first city shows the temperature at once, without waiting, because its
        // forecast comes from the cache.
        pickFromLatestPopup(0);
        assertEquals(first, text(root, R.id.textCN));
        assertEquals(View.VISIBLE, travel.temperature.getVisibility());

        // the country plan: country name and the country's forecast
        pickPlan(root, "日本");
        assertEquals("日本", text(root, R.id.title));
        AppHarness.waitFor("country weather", () -> "日本".equals(text(root, R.id.textCN))
                && travel.temperature.getVisibility() == View.VISIBLE);
        assertEquals("Japan", text(root, R.id.textEN));
        assertEquals(View.INVISIBLE, travel.dropdownArrow.getVisibility());
        // no products: the empty view, without the other plan's count
        assertTrue(root.findViewById(R.id.empty_data).isShown());
        assertTrue(!root.findViewById(android.R.id.empty).isShown());
    }

    @Test
    public void unknownForecastCityLeavesWeatherHiddenWithToast() {
        AppHarness.login("13800060002");
        AppHarness.copyReferenceDb();
        // Okinawa: the weather service has no forecast for its woeid (404)
        AppHarness.createPlan("冲绳", "4");

        InTravelFragment travel = openTravel();
        // After the failure toast, waitForReplies lets any pending reply finish before the views
        // are checked.
        AppHarness.waitFor("weather failure", () -> "获取天气信息失败".equals(ShadowToast.getTextOfLatestToast()));
        AppHarness.waitForReplies();
        assertEquals("冲绳", text(travel.getView(), R.id.textCN));
        // The city name is still shown, but the temperature stays hidden after the failed
        // forecast.
        assertEquals(View.INVISIBLE, travel.temperature.getVisibility());
        // a plan without products shows the empty state
        assertEquals("0", text(travel.getView(), android.R.id.empty));
    }

    @Test
    public void citySwitcherTappedBeforeTheRegionsAreLoadedDoesNothing() {
        AppHarness.login("13800060004");
        AppHarness.copyReferenceDb();
        AppHarness.createPlan("关西", "2", "3");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomBtn5).performClick();
        // The fragment is looked up right after the pending transactions run, with no idling, so
        // the regions request is still unanswered when the switcher is tapped.
        main.getSupportFragmentManager().executePendingTransactions();
        InTravelFragment travel = (InTravelFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InTravelFragment).findFirst().get();
        travel.getView().findViewById(android.R.id.selectAll).performClick();
        // A tap before the regions are loaded opens no popup at all.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        AppHarness.waitFor("the regions", () -> travel.regionsLoaded);
        travel.getView().findViewById(android.R.id.selectAll).performClick();
        // Once loaded, the switcher lists the plan's 2 cities.
        assertEquals(2, ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getAdapter().getCount());
    }
}
