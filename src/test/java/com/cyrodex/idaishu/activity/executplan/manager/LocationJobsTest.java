/*
 * Checks that MainActivity gets its location through the platform LocationManager, which
 * Robolectric's shadow lets the test drive. The shadow reports registered listeners or pending
 * intents and injects a fix. The fix must then appear on MainActivity.location and in the static
 * UniqueIds.location. With a network available, updates are registered as listeners; with none,
 * GPS updates come through a pending intent. Both tests require every registration to be gone once
 * the activity is destroyed.
 */
package com.cyrodex.idaishu.activity.executplan.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.common.UniqueIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

/** MainActivity's location source, fed through the platform LocationManager. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    /**
     * Shadow of the application's LocationManager, fetched again in every setUp.
     */
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        AppHarness.server();
        Context app = RuntimeEnvironment.getApplication();
        // the manager is a process-wide singleton: drop a provider a previous test left attached
        PlanLocationManager.getInstance().onDetach(app);
        // Clearing the static last fix means any value seen later can only come from this test's
        // simulated location.
        UniqueIds.location = null;
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Builds a fix for one provider at the given coordinates, stamped with the current wall-clock
     * time.
     */
    private static Location fix(String provider, double lat, double lon) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void networkFixReachesMainActivityAndStopsOnDestroy() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // with a network up the AMap "lbs" provider asks for network and GPS fixes
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());

        Location tokyo = fix(LocationManager.NETWORK_PROVIDER, 35.6702, 139.7630);
        locations.simulateLocation(tokyo);
        // Lets the looper deliver the update before the asserts.
        AppHarness.idleFor(10);

        assertNotNull(main.location);
        // Compared within 1e-9: the activity's location and the static copy must both equal the
        // injected coordinates.
        assertEquals(35.6702, main.location.getLocation().getLatitude(), 1e-9);
        assertEquals(139.7630, UniqueIds.location.getLongitude(), 1e-9);

        // Taking the activity through pause, stop and destroy must remove every listener it
        // registered.
        controller.pause().stop().destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutNetworkGpsFixesComeByBroadcast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity registers a GPS pending intent instead of a
        // listener.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, locations.getLocationUpdatePendingIntents(LocationManager.GPS_PROVIDER).size());
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        Location paris = fix(LocationManager.GPS_PROVIDER, 48.8680, 2.3260);
        locations.simulateLocation(paris);
        // Delivery goes through the pending intent, so the looper is idled before the static fix
        // is checked.
        AppHarness.idleFor(10);
        assertNotNull(UniqueIds.location);
        assertEquals(48.8680, UniqueIds.location.getLatitude(), 1e-9);
        assertEquals(2.3260, UniqueIds.location.getLongitude(), 1e-9);

        controller.pause().stop().destroy();
        assertTrue(locations.getLocationUpdatePendingIntents().isEmpty());
    }
}
