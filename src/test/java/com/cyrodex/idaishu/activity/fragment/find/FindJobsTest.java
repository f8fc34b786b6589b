/*
 * Exercises the Find tab and its sub-screens against the seeded stub server. It opens screens by
 * clicking views, finds them with AppHarness.shown, waits for their lists to fill and compares the
 * article titles with the seed. The static helpers titles and search carry most tests: search
 * expects a click that opens a SearchFragment, and it closes that screen again before returning.
 * One test empties the shared store's ads and channels inside try/finally and puts them back
 * afterwards. offline runs steps with the HTTP proxy pointed at a closed port, so loads fail; the
 * retry buttons must then load again once the proxy is restored.
 */
package com.cyrodex.idaishu.activity.fragment.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.find.detailed.GoodDetailedFragment;
import com.cyrodex.idaishu.activity.fragment.find.second.AllBuyingFragment;
import com.cyrodex.idaishu.activity.fragment.find.second.HotDestinationFragment;
import com.cyrodex.idaishu.activity.fragment.find.second.StarFragment;
import com.cyrodex.idaishu.bean.HotDestination;
import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.activity.fragment.find.adapter.DestinationAdapter;
import com.cyrodex.idaishu.utils.ObjectFileStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.webkit.WebView;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The Find page (channels, categories, rankings, hot destinations) and the star channel. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

    @Before
    public void setUp() {
        AppHarness.server();
    }

    /** The titles the list of an open list screen shows, once its search has answered. */
    static List<String> titles(MyBaseDialogFragment screen) {
        AbsListView list = (AbsListView) screen.getView().findViewById(R.id.listview);
        // The wait ends when an adapter is set, or when the screen shows no content and its
        // loading view is no longer visible, which is the empty or failed case. The loop then
        // reads nothing while the adapter is null, so such a screen gives an empty list.
        AppHarness.waitFor("the search results", () -> list.getAdapter() != null || !screen.isContentShown()
                && screen.getView().findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each item is cast to SystemGoods, so this helper fits only screens whose adapter
            // holds articles.
            titles.add(((SystemGoods) list.getAdapter().getItem(i)).getInfortitle());
        }
        return titles;
    }

    /** Opens the search a click leads to, reads its title and results, and goes back. */
    static List<String> search(MainActivity main, View click, String keyword) {
        click.performClick();
        SearchFragment search = AppHarness.shown(main, SearchFragment.class);
        // The search screen's title shows the keyword it searched for, which tells the test which
        // search the click opened.
        assertEquals(keyword, ((TextView) search.getView().findViewById(R.id.title)).getText().toString());
        List<String> titles = titles(search);
        // Going back must remove the screen, as the next assertion checks, so a later call finds a
        // new SearchFragment rather than this one.
        search.getView().findViewById(R.id.back).performClick();
        assertEquals(null, AppHarness.shown(main, SearchFragment.class));
        return titles;
    }

    @Test
    public void findPageShowsChannelsAndOpensGuidesCategoriesRankingsAndDestinations() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomBtn2).performClick();
        FindHomePageFragment find = AppHarness.shown(main, FindHomePageFragment.class);
        // The ads land in the pager adapter, and the channel pictures are written to the
        // finapage_bg_url cache; both must be present before counting.
        AppHarness.waitFor("ads and channel pictures", () -> find.pager.getAdapter() != null
                && ObjectFileStore.loadObject("finapage_bg_url") != null);
        assertEquals(2, find.pager.getAdapter().getCount()); // the seed's two Find-page ads
        List<String> pictures = new ArrayList<String>();
        for (Map<String, Object> channel : AppHarness.server().store().channels) {
            pictures.add((String) channel.get("channelPic"));
        }
        // The cache holds all pictures in one string joined by ';', in the store's channel order;
        // two channels with pictures a and b give "a;b".
        assertEquals(pictures, Arrays.asList(((String) ObjectFileStore.loadObject("finapage_bg_url")).split(";")));

        View root = find.getView();
        // tile 1: the shopping guides
        assertEquals(Arrays.asList("东京药妆店必买清单", "首尔明洞护肤攻略"),
                search(main, root.findViewById(R.id.item1).findViewById(R.id.click), "热门购物攻略"));

        // tile 2: everyone buys, a category and a ranking (which no article is in: the empty view)
        root.findViewById(R.id.item2).findViewById(R.id.click).performClick();
        View allBuying = AppHarness.shown(main, AllBuyingFragment.class).getView();
        assertEquals(Arrays.asList("东京药妆店必买清单", "首尔明洞护肤攻略"), search(main, allBuying.findViewById(R.id.item1), "美妆"));
        // R.id.total opens a ranking search. No seeded article is in it, so titles returns an
        // empty list and the empty_data view is shown.
        allBuying.findViewById(R.id.total).performClick();
        SearchFragment ranking = AppHarness.shown(main, SearchFragment.class);
        assertEquals(Arrays.asList(), titles(ranking));
        assertEquals(View.VISIBLE, ranking.getView().findViewById(R.id.empty_data).getVisibility());
        ranking.getView().findViewById(R.id.back).performClick();
        allBuying.findViewById(R.id.back).performClick();

        // tile 5: hot destinations, one per country; a country searches its articles
        root.findViewById(R.id.item5).findViewById(R.id.click).performClick();
        HotDestinationFragment hot = AppHarness.shown(main, HotDestinationFragment.class);
        AbsListView grid = (AbsListView) hot.getView().findViewById(R.id.gridview);
        AppHarness.waitFor("destinations", () -> grid.getAdapter().getCount() > 0);
        List<String> countries = new ArrayList<String>();
        // The country order asserted below is the order the adapter keeps its destinations in, one
        // per country.
        for (HotDestination d : ((DestinationAdapter) grid.getAdapter()).getDestinations()) {
            countries.add(d.getCountryCn());
        }
        assertEquals(Arrays.asList("日本", "韩国", "法国", "德国", "美国", "中国香港", "中国"), countries);
        // Cell 0 is built through getView with no recycled view; clicking its click1 area searches
        // the first country's articles.
        assertEquals(Arrays.asList("东京药妆店必买清单", "红人阿杰的东京好物"),
                search(main, grid.getAdapter().getView(0, null, grid).findViewById(R.id.click1), "日本"));
    }

    @Test
    public void starChannelListsStarArticlesAndOpensTheStarPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.click8).performClick();
        StarFragment star = AppHarness.shown(main, StarFragment.class);
        assertEquals("红人频道", ((TextView) star.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("红人安娜的纽约街拍", "红人阿杰的东京好物"), titles(star));

        AbsListView list = (AbsListView) star.getView().findViewById(R.id.listview);
        // Row 1 is the second star article; its name field shows the star, and clicking the row
        // opens that article's page in a GoodDetailedFragment.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("阿杰", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.click).performClick();
        GoodDetailedFragment detail = AppHarness.shownWithPage(main, GoodDetailedFragment.class, R.id.webview);
        WebView page = (WebView) detail.getView().findViewById(R.id.webview);
        // a star article opens its star page; logged out, the token is "0"
        assertEquals("http://203.0.113.10/info/viewMX/106/0/0", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void findPageKeepsItsCachedAdsAndPicturesWhenTheServerHasNone() {
        Store store = AppHarness.server().store();
        // The seeded ads and channels are copied before anything changes, so the finally block can
        // restore the store for later tests in the same JVM.
        List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>(store.ads);
        List<Map<String, Object>> channels = new ArrayList<Map<String, Object>>(store.channels);
        try {
            MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
            first.findViewById(R.id.bottomBtn2).performClick();
            AppHarness.shown(first, FindHomePageFragment.class);
            // The first activity only fills both caches; the second then runs against a store with
            // no ads or channels.
            AppHarness.waitFor("the caches", () -> ObjectFileStore.loadObject("findpage_adv") != null
                    && ObjectFileStore.loadObject("finapage_bg_url") != null);
            Object pictures = ObjectFileStore.loadObject("finapage_bg_url");

            // The shared lists are changed while holding the store's monitor, the same lock the
            // other tests here take when they touch the store.
            synchronized (store) {
                store.ads.clear();
                store.channels.clear();
            }
            MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
            second.findViewById(R.id.bottomBtn2).performClick();
            FindHomePageFragment find = AppHarness.shown(second, FindHomePageFragment.class);
            AppHarness.waitForReplies();
            // Even though the server now answers with nothing, the pager still shows the two
            // cached ads, findpage_adv still holds two, and the picture cache equals the value
            // saved before.
            assertEquals(2, find.pager.getAdapter().getCount());
            assertEquals(2, ((List<?>) ObjectFileStore.loadObject("findpage_adv")).size());
            assertEquals(pictures, ObjectFileStore.loadObject("finapage_bg_url"));
        } finally {
            // Restores both lists in place, under the lock, even when an assertion failed.
            synchronized (store) {
                store.ads.clear();
                store.ads.addAll(ads);
                store.channels.clear();
                store.channels.addAll(channels);
            }
        }
    }

    /** Runs the steps with the network down: the proxy setting points at a port nothing listens on. */
    static void offline(Runnable steps) throws IOException {
        // The current proxy port is saved so the finally block can put it back after the steps.
        String port = System.getProperty("http.proxyPort");
        // Port 0 lets the system pick a free port. try-with-resources closes the socket before the
        // steps run, so nothing listens there and requests through the proxy fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort()));
        }
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void starChannelAndHotDestinationsShowTheirErrorViewWhenOffline() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Inside offline, the first load of each screen fails, so each shows its conn_error view
        // and hides its list or grid.
        offline(() -> {
            main.findViewById(R.id.click8).performClick();
            StarFragment star = AppHarness.shown(main, StarFragment.class);
            AppHarness.waitForReplies();
            assertEquals(View.VISIBLE, star.getView().findViewById(R.id.conn_error).getVisibility());
            assertEquals(View.GONE, star.getView().findViewById(R.id.listview).getVisibility());
            star.getView().findViewById(R.id.back).performClick();

            main.findViewById(R.id.bottomBtn2).performClick();
            AppHarness.shown(main, FindHomePageFragment.class).getView().findViewById(R.id.item5)
                    .findViewById(R.id.click).performClick();
            HotDestinationFragment hot = AppHarness.shown(main, HotDestinationFragment.class);
            AppHarness.waitForReplies();
            assertEquals(View.VISIBLE, hot.getView().findViewById(R.id.conn_error).getVisibility());
            assertEquals(View.GONE, hot.getView().findViewById(R.id.gridview).getVisibility());
        });
    }

    @Test
    public void starPageAndSearchLoadAgainOnRetryAfterAConnectionError() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One-element arrays let the lambda hand the screens back out, since a lambda may only
        // capture effectively final locals.
        StarFragment[] star = new StarFragment[1];
        SearchFragment[] search = new SearchFragment[1];
        offline(() -> {
            main.findViewById(R.id.click8).performClick();
            star[0] = AppHarness.shown(main, StarFragment.class);
            AppHarness.waitForReplies();
            assertEquals(View.VISIBLE, star[0].getView().findViewById(R.id.conn_error).getVisibility());

            main.findViewById(R.id.bottomBtn2).performClick();
            AppHarness.shown(main, FindHomePageFragment.class).getView().findViewById(R.id.item1)
                    .findViewById(R.id.click).performClick();
            search[0] = AppHarness.shown(main, SearchFragment.class);
            AppHarness.waitForReplies();
            // A failed search shows its empty_data view; the same screen is retried once offline
            // has returned.
            assertEquals(View.VISIBLE, search[0].getView().findViewById(R.id.empty_data).getVisibility());
        });
        // Retry is clicked after offline has restored the proxy port, so the reload reaches the
        // server and lists the same titles as the online tests.
        search[0].getView().findViewById(R.id.retry).performClick();
        assertEquals(Arrays.asList("东京药妆店必买清单", "首尔明洞护肤攻略"), titles(search[0]));
        star[0].getView().findViewById(R.id.retry).performClick();
        assertEquals(Arrays.asList("红人安娜的纽约街拍", "红人阿杰的东京好物"), titles(star[0]));
    }
}
