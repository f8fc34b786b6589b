/*
 * Tests InTravelSearchFragment, opened from the home page's click5 view: keyword search, paging of
 * 20 rows, refusing a blank keyword, the no-match empty view and opening a result. open builds
 * MainActivity and waits for the first search the fragment runs by itself; search sets the
 * keyword, clicks complete and waits until the loading flag drops; titles reads the titles the
 * adapter holds. The paging test adds 25 articles to the server store under the store's lock and
 * removes them again in finally.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.find.detailed.GoodDetailedFragment;
import com.cyrodex.idaishu.bean.SystemGoods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Search goods by keyword from the home page, with paging. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSearchJobsTest {

    @Before
    public void setUp() {
        AppHarness.server();
    }

    static InTravelSearchFragment open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.click5).performClick();
        InTravelSearchFragment search = AppHarness.shown(main, InTravelSearchFragment.class);
        // The fragment searches once as it opens; loading turns false when that reply has been
        // handled.
        AppHarness.waitFor("the first search", () -> !search.loading);
        return search;
    }

    static void search(InTravelSearchFragment search, String keyword) {
        search.keywordInput.setText(keyword);
        search.getView().findViewById(R.id.complete).performClick();
        AppHarness.waitFor("the search", () -> !search.loading);
    }

    static List<String> titles(InTravelSearchFragment search) {
        List<String> titles = new ArrayList<String>();
        for (SystemGoods g : search.goodsAdapter.getGoods()) {
            titles.add(g.getInfortitle());
        }
        return titles;
    }

    @Test
    public void searchByKeywordPagesThroughTheResults() {
        Store store = AppHarness.server().store();
        List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
        // Each copy keeps the first article's fields but gets inforid 3000 to 3024, title suffix 0
        // to 24 and a shared tag, and the test expects exactly these 25 to match that tag.
        for (int i = 0; i < 25; i++) {
            Map<String, Object> a = new LinkedHashMap<String, Object>(store.articles.get(0));
            a.put("inforid", Integer.toString(3000 + i));
            a.put("infortitle", "翻页好物" + i);
            a.put("_tags", "翻页测试");
            added.add(a);
        }
        // The list is changed only while holding the store's lock, as the removal in finally also
        // does.
        synchronized (store) {
            store.articles.addAll(added);
        }
        try {
            InTravelSearchFragment search = open();
            // The blanks around the keyword do not stop the match, since 20 results come back.
            search(search, " 翻页测试 ");
            // 20 of the 25 matches: the first page.
            assertEquals(20, search.goodsAdapter.getCount()); // the first page
            assertEquals("翻页好物0", titles(search).get(0));

            // scrolling to the end of the list loads the next page, the last one
            AbsListView list = search.resultList;
            // Selecting row 19 and idling the main looper lays the list out at its end; the scroll
            // listener is then called directly with SCROLL_STATE_IDLE, which makes the fragment
            // request the next page.
            list.setSelection(19);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            AppHarness.waitFor("the next page", () -> !search.loading);
            // The second page adds the 5 remaining matches, 20 + 5 = 25 rows; the fragment then
            // removes its scroll listener, so no further page is requested.
            assertEquals(25, search.goodsAdapter.getCount());
            assertEquals("翻页好物24", titles(search).get(24));
            assertNull(shadowOf(list).getOnScrollListener()); // nothing more to load
            assertEquals(View.VISIBLE, list.getVisibility());

            // a result opens its article
            list.getAdapter().getView(24, null, list).findViewById(R.id.click).performClick();
            GoodDetailedFragment detail = AppHarness.shownWithPage(search.activity, GoodDetailedFragment.class, R.id.webview);
            assertEquals("http://203.0.113.10/info/view/3024/0/0",
                    shadowOf((WebView) detail.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        } finally {
            synchronized (store) {
                // Removing the added articles in finally leaves the store as other tests expect
                // it.
                store.articles.removeAll(added);
            }
        }
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndShowsNoMatchAsEmpty() {
        InTravelSearchFragment search = open();
        // the empty first search lists everything
        assertEquals(Math.min(20, AppHarness.server().store().articles.size()), search.goodsAdapter.getCount());

        search.keywordInput.setText("   ");
        // A keyword of blanks gives a toast and sends nothing, so loading stays false.
        search.getView().findViewById(R.id.complete).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(false, search.loading);

        // No match shows empty_data and hides the result list.
        search(search, "不存在的商品");
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.empty_data).getVisibility());
        assertEquals(View.GONE, search.resultList.getVisibility());

        // a later search works again
        search(search, "巴黎");
        assertEquals(View.VISIBLE, search.resultList.getVisibility());
        assertEquals(List.of("巴黎退税全指南"), titles(search));
    }
}
