/*
 * Robolectric tests for the home fragment: its ad pager, the three article cards, pull to refresh,
 * and the "homepage_info" and "homepage_adv" entries it keeps in ObjectFileStore. pullDown() fakes
 * a finger drag and then ends the spinner's slide-in animation by reflection, since the refresh
 * listener waits for that animation. The tests change the stub Store's articles and ads under the
 * store's lock and restore them in finally blocks. Together they check that fresh server data
 * replaces the shown cards, that an empty ad reply keeps the ads shown, and that a later start
 * falls back on the cached lists.
 */
package com.cyrodex.idaishu.activity.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.utils.ObjectFileStore;
import com.cyrodex.idaishu.widget.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The home page (ad banner, three featured articles, pull to refresh) and its caches. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        // Called before each test so the stub server exists; the result is not kept.
        AppHarness.server();
    }

    static String cardTitle(View root, int item) {
        // Each card has its own title2 view, so it is looked up inside the card, not in the whole
        // page.
        return ((TextView) root.findViewById(item).findViewById(R.id.title2)).getText().toString();
    }

    /** A downward drag on the pull-to-refresh layout, as a finger does it. */
    static void pullDown(View layout) {
        // All events share downTime t. The moves go from y=60 to y=450 in steps of 30, which is 14
        // moves with event times t+60 to t+450, and the up comes at t+500 at the last move's
        // position.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 450; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
        // Releasing past the drag threshold must have started refreshing before the animation is
        // ended by hand.
        assertTrue(((RefreshLayout) layout).isRefreshing());
        // The spinner then slides into place; the layout calls its listener when that view animation ends,
        // which happens while drawing. Robolectric doesn't draw, so the end is delivered as drawing does.
        try {
            // mCircleView is a private field of the support library's SwipeRefreshLayout; if it is
            // missing or renamed, the reflection fails and the test fails with an AssertionError.
            Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
            circle.setAccessible(true);
            Method end = circle.getType().getMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(circle.get(layout));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homePageShowsAdsAndThreeArticlesAndPullRefreshes() {
        Store store = AppHarness.server().store();
        List<Map<String, Object>> articles = store.articles;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is built directly, not through DetailJobsTest.home(), and waits for the
        // pager adapter and the cards itself.
        View root = AppHarness.shown(main, HomePageFinalFragment.class).getView();
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        ViewGroup container = (ViewGroup) root.findViewById(R.id.container);
        AppHarness.waitFor("ads and cards", () -> pager.getAdapter() != null && container.getChildCount() > 0);

        assertEquals(3, pager.getAdapter().getCount()); // the three home-page ads of the seed
        for (int i = 0; i < 3; i++) {
            // Card i shows article i of the store, in order: item1 shows articles[0] and item3
            // shows articles[2].
            assertEquals(articles.get(i).get("infortitle"), cardTitle(root, new int[] {R.id.item1, R.id.item2, R.id.item3}[i]));
        }
        // The caches are written after the replies arrive, so they are waited for before they are
        // read.
        AppHarness.waitFor("the caches", () -> ObjectFileStore.loadObject("homepage_info") != null
                && ObjectFileStore.loadObject("homepage_adv") != null);
        // The info cache holds every article the server sent, not only the three shown.
        assertEquals(articles.size(), ((List<?>) ObjectFileStore.loadObject("homepage_info")).size());

        // pull to refresh shows what the server holds now, and the spinner stops
        Map<String, Object> first = articles.get(0);
        Object title = first.get("infortitle");
        try {
            synchronized (store) {
                // Only the title changes, under the store's lock, and the finally block puts the
                // old value back.
                first.put("infortitle", "东京药妆店必买清单（更新）");
            }
            RefreshLayout refresh = (RefreshLayout) root.findViewById(R.id.refreshLayout);
            pullDown(refresh);
            AppHarness.waitFor("the refreshed card", () -> cardTitle(root, R.id.item1).endsWith("（更新）"));
            // The spinner must stop after the reply; refreshing stays true if the refresh never
            // completes.
            AppHarness.waitFor("the spinner to stop", () -> !refresh.isRefreshing());
        } finally {
            synchronized (store) {
                first.put("infortitle", title);
            }
        }
    }

    @Test
    public void homePageHidesMissingCardsAndFallsBackOnItsCache() {
        Store store = AppHarness.server().store();
        // Copies taken before any change; the finally block refills the store's own list objects
        // from them.
        List<Map<String, Object>> articles = new ArrayList<Map<String, Object>>(store.articles);
        List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>(store.ads);
        try {
            MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
            View root = AppHarness.shown(first, HomePageFinalFragment.class).getView();
            AppHarness.waitFor("the caches", () -> ObjectFileStore.loadObject("homepage_info") != null
                    && ObjectFileStore.loadObject("homepage_adv") != null);

            // two articles and no ads on the server: the third card goes, the ads shown stay
            synchronized (store) {
                // Clearing this subList view removes every article from index 2 on, leaving two.
                store.articles.subList(2, store.articles.size()).clear();
                store.ads.clear();
            }
            RefreshLayout refresh = (RefreshLayout) root.findViewById(R.id.refreshLayout);
            pullDown(refresh);
            AppHarness.waitForReplies();
            assertFalse(refresh.isRefreshing());
            assertEquals(View.VISIBLE, root.findViewById(R.id.item2).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.item3).getVisibility());
            // The ad reply is now empty, yet the pager still holds its three ads, so an empty ad
            // list does not replace those shown.
            assertEquals(3, ((ViewPager) root.findViewById(R.id.viewpager)).getAdapter().getCount());
            // The info cache is rewritten with the two articles now on the server.
            AppHarness.waitFor("the new cache", () -> ObjectFileStore.loadObject("homepage_info") instanceof List
                    && ((List<?>) ObjectFileStore.loadObject("homepage_info")).size() == 2);

            // nothing on the server: the next start shows what the caches hold
            synchronized (store) {
                store.articles.clear();
            }
            // With no articles and no ads on the server, the new activity shows the three cached
            // ads and the two cached cards, so item3 is hidden.
            MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
            View again = AppHarness.shown(second, HomePageFinalFragment.class).getView();
            AppHarness.waitForReplies();
            assertEquals(3, ((ViewPager) again.findViewById(R.id.viewpager)).getAdapter().getCount());
            assertEquals(articles.get(1).get("infortitle"), cardTitle(again, R.id.item2));
            assertEquals(View.GONE, again.findViewById(R.id.item3).getVisibility());
        } finally {
            synchronized (store) {
                // Clearing and refilling keeps the Store's list objects the same, which the stub
                // server reads.
                store.articles.clear();
                store.articles.addAll(articles);
                store.ads.clear();
                store.ads.addAll(ads);
            }
        }
    }
}
