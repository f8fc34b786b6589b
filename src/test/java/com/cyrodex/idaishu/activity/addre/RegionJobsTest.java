/*
 * Tests picking a region in AddreSelectActivity, reached from the shop finder's right button and
 * from the plan creator's address row. Static helpers open the picker from a recorded intent and
 * wait for its list, tap a hot-region tag by its text through a depth-first view search, and read
 * back the Region the picker returned in its result intent. Each pick is checked against the
 * reference t_region rows copied into the app in setUp, including which rows may be a plan
 * destination.
 */
package com.cyrodex.idaishu.activity.addre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.plan.CreatePlanActivity;
import com.cyrodex.idaishu.activity.shop.RecommShopFragment;
import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.db.DBLoadInstence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pick a destination region in AddreSelectActivity (hot list or search over t_region). */
@RunWith(RobolectricTestRunner.class)
public class RegionJobsTest {

    @Before
    public void setUp() {
        AppHarness.server();
        // the reference DB's handle is process-wide: this test's app opens its own copy, made as the splash does
        DBLoadInstence.getInstance(RuntimeEnvironment.getApplication()).release();
        AppHarness.copyReferenceDb();
    }

    /** Home tile 4 opens the shop finder, as the user does. */
    public static RecommShopFragment openShops(MainActivity main) {
        // Takes the first fragment in the manager to be the home page, the one holding tile
        // click4.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.click4).performClick();
        AppHarness.idleFor(100);
        // Scans every fragment rather than only the visible one, and fails the test instead of
        // returning null when the shop finder was not added.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommShopFragment) {
                return (RecommShopFragment) f;
            }
        }
        throw new AssertionError("no RecommShopFragment");
    }

    /** Builds the AddreSelectActivity the caller started and waits until the bundled regions are listed. */
    public static AddreSelectActivity open(Intent started) {
        assertEquals(AddreSelectActivity.class.getName(), started.getComponent().getClassName());
        AddreSelectActivity select = Robolectric.buildActivity(AddreSelectActivity.class, started).setup().get();
        // The list is filled asynchronously, so a null adapter means the bundled regions are not
        // loaded yet.
        AppHarness.waitFor("the region list", () -> select.resultList.getAdapter() != null);
        return select;
    }

    /** Taps the hot-region tag with this text. */
    public static void tapHot(AddreSelectActivity select, String name) {
        View tag = findText(select.hotRegion, name);
        assertNotNull("hot region " + name, tag);
        tag.performClick();
    }

    /**
     * Depth-first with children in index order. Returns the first TextView whose whole text equals
     * the given text, or null; a partial match does not count.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finished pick must have called finish with RESULT_OK and put the chosen Region under
     * "region". A missing part fails an assertion or the cast.
     */
    private static Region result(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return (Region) shadowOf(a).getResultIntent().getSerializableExtra("region");
    }

    @Test
    public void pickCountryFromHotListOrBySearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommShopFragment shops = openShops(main);
        shops.getView().findViewById(R.id.btnRight).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // The shop finder asks for the picker with countryType "0". This recorded intent is reused
        // for both picks below.
        assertEquals("0", started.getStringExtra("countryType"));

        // hot list: the recommended countries of the bundled t_region
        AddreSelectActivity select = open(started);
        tapHot(select, "日本");
        Region japan = result(select);
        assertEquals("日本", japan.getCountryCn());
        assertEquals(1L, japan.getRegionId());

        // search: countries (and the special city 冲绳) whose names start with the text
        select = open(started);
        ((EditText) select.findViewById(R.id.editSearchInput)).setText("Fr");
        // The lambda needs an effectively final variable, so the reassigned select is copied into
        // s before the wait.
        AddreSelectActivity s = select;
        // Search results arrive after a delay; the wait ends once the search list's adapter has
        // entries.
        AppHarness.waitFor("search results", () -> s.searchList.getAdapter().getCount() > 0);
        ListView found = select.searchList;
        // Exactly one row matches "Fr", and the search list must be visible before its first row
        // is clicked.
        assertEquals(1, found.getAdapter().getCount());
        assertEquals(View.VISIBLE, found.getVisibility());
        shadowOf(found).performItemClick(0);
        Region france = result(select);
        assertEquals("法国", france.getCountryCn());
        // The region ids 1 and 7 are the ids of those rows in the bundled t_region.
        assertEquals(7L, france.getRegionId());
    }

    @Test
    public void planDestinationsAreCountriesAndOkinawaOnly() {
        AppHarness.login("13800070511");
        CreatePlanActivity plan = Robolectric.buildActivity(CreatePlanActivity.class).setup().get();
        plan.findViewById(R.id.trAddr).performClick();
        // The address row starts the picker; its recorded intent is opened the same way as from
        // the shop finder.
        AddreSelectActivity select = open(shadowOf(plan).getNextStartedActivity());
        // the four countries and the one city listed with them, behind the hot-region header
        assertEquals(5 + 1, select.resultList.getAdapter().getCount());

        EditText input = select.findViewById(R.id.editSearchInput);
        input.setText("冲");
        AppHarness.waitFor("search results", () -> select.searchList.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, select.searchList.getVisibility());
        // a city is not offered as a destination
        input.setText("东");
        // A search with no allowed match hides the search list as GONE rather than showing it
        // empty, and the picker must not have set a result.
        AppHarness.waitFor("no result", () -> select.searchList.getVisibility() == View.GONE);
        assertNull(shadowOf(select).getResultIntent());

        // Latin-letter input matches too, here the one allowed city, so the pick returns a Region
        // with a city name and id 4.
        input.setText("Oki");
        AppHarness.waitFor("search results", () -> select.searchList.getVisibility() == View.VISIBLE);
        shadowOf(select.searchList).performItemClick(0);
        Region okinawa = result(select);
        assertEquals("冲绳", okinawa.getCityCn());
        assertEquals(4L, okinawa.getRegionId());
    }
}
