/*
 * Robolectric tests that drive MainActivity against the harness's stub server and check an
 * article's detail page: collecting and uncollecting it, sharing it, saving its products through
 * the page's script bridges, a star product's page and its buttons, what a logged-out user gets,
 * and how the page handles server refusals. The static helpers are shared by the tests. home() and
 * openCard() bring up a page in a known state. pageCall() reads the served HTML for a button's
 * argument, and callBridge() invokes the app's bridge method the way the WebView would. Tests that
 * edit the shared Store do it under the store's lock and put it back in a finally block, so later
 * tests find the seed as before.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.BegBuyActivity;
import com.cyrodex.idaishu.activity.editpro.BuyForOtherActivity;
import com.cyrodex.idaishu.activity.editpro.OwnProdouctActivity;
import com.cyrodex.idaishu.activity.fragment.find.buy.OrderCommitFragment;
import com.cyrodex.idaishu.activity.fragment.find.second.StarFragment;
import com.cyrodex.idaishu.activity.fragment.login.LoginFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.PCollectionFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.activity.quickadd.AddProdouctActivity;
import com.cyrodex.idaishu.widget.CommonTextView;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store;

/**
 * Collect, uncollect and my collections; an article's page and its WeChat share; saving a product of an article
 * through the page's script bridges; and a star product's page and its actions.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Called before each test so the harness's stub server exists; the result is not kept, and
     * later calls reach the same server through AppHarness.server() again.
     */
    @Before
    public void setUp() {
        AppHarness.server();
    }

    /** MainActivity with the home page's cards. */
    static MainActivity home() {
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached and their requests are under way when this returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // findViewById returns null until the card views are in the hierarchy; item3 is waited for
        // because openCard may tap any of item1 to item3.
        AppHarness.waitFor("the home cards", () -> main.findViewById(R.id.item3) != null);
        return main;
    }

    /** Taps a home card and returns its article's page, loaded, with the collect state known when logged in. */
    static GoodDetailedFragment openCard(MainActivity main, int item) {
        main.findViewById(item).performClick();
        // The harness returns the shown GoodDetailedFragment only once its R.id.webview has loaded
        // a page, so detail.webView has a URL to read.
        GoodDetailedFragment detail = AppHarness.shownWithPage(main, GoodDetailedFragment.class, R.id.webview);
        // collectionState stays -1 until the server says whether the article is collected; a
        // logged-out page never asks (the logged-out test asserts -1), so the !loggedIn() term
        // ends the wait instead of letting it time out.
        AppHarness.waitFor("the collect state", () -> detail.collectionState != -1 || !loggedIn());
        return detail;
    }

    static boolean loggedIn() {
        return com.cyrodex.idaishu.utils.UserSession.isLoggedIn();
    }

    static int icon(GoodDetailedFragment detail) {
        // The current icon is identified by the resource id Robolectric's shadow recorded when
        // creating the drawable, e.g. R.drawable.icon_save before collecting and
        // R.drawable.ico_saved after.
        return shadowOf(detail.collectButton.getDrawable()).getCreatedFromResId();
    }

    /**
     * Filters the stub store's collection records by their "_user" id into a new list, which the
     * caller can keep or pass to removeAll after the store changes.
     */
    static List<Map<String, Object>> collectionsOf(UserInfo user) {
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : AppHarness.server().store().collections) {
            if (user.getUserId().equals(c.get("_user"))) {
                mine.add(c);
            }
        }
        return mine;
    }

    /** The argument of a button's script call (e.g. window.b.xinyuan('201')) in the page the server serves. */
    static String pageCall(WebView page, String bridge, String method) throws Exception {
        String html;
        // The shadow WebView only records the URL and runs no script, so the HTML is fetched
        // straight from the server that served it.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher call = Pattern.compile("window\\." + bridge + "\\." + method + "\\('([^']*)'\\)").matcher(html);
        assertTrue("the page has a " + bridge + "." + method + " button", call.find());
        return call.group(1);
    }

    /** Makes a page's script call on the app's bridge as the WebView does: from its own thread. */
    static void callBridge(WebView page, String bridge, String method, String argument) throws Exception {
        // The object the app registered with addJavascriptInterface under this name, as the shadow
        // recorded it.
        Object target = shadowOf(page).getJavascriptInterface(bridge);
        // getDeclaredMethod looks only at methods declared on the object's own class that take a
        // single String; an inherited bridge method would not be found.
        Method m = target.getClass().getDeclaredMethod(method, String.class);
        // Script can call only methods annotated @JavascriptInterface, so an unannotated method
        // fails here rather than looking callable.
        assertNotNull(m.getAnnotation(JavascriptInterface.class));
        m.setAccessible(true);
        // A one-element array lets the lambda hand an exception back; InvocationTargetException
        // wraps anything the bridge method throws, so its failures land here too.
        Throwable[] failure = new Throwable[1];
        // The WebView calls bridge methods on its own thread, not the main one; running the call
        // here makes the app's bridge code post its UI work itself, as it must on a device.
        Thread js = new Thread(() -> {
            try {
                m.invoke(target, argument);
            } catch (ReflectiveOperationException e) {
                failure[0] = e;
            }
        });
        js.start();
        // join() waits for the call to return; work the bridge posted to the main looper still
        // needs the waits the tests do afterwards.
        js.join();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /** Presses the page's first button that makes that script call. */
    static void pressPageButton(WebView page, String bridge, String method) throws Exception {
        callBridge(page, bridge, method, pageCall(page, bridge, method));
    }

    @Test
    public void collectAnArticleSeeItInMyCollectionsAndUncollectIt() {
        // Logging in before the activity is built means openCard waits for the page's collect
        // state.
        UserInfo me = AppHarness.login("13800030001");
        MainActivity main = home();
        GoodDetailedFragment detail = openCard(main, R.id.item1);
        // 0 is the known "not collected" state, shown with the icon_save drawable.
        assertEquals(0, detail.collectionState);
        assertEquals(R.drawable.icon_save, icon(detail));

        // android.R.id.icon1 in the page's layout is the collect button.
        detail.getView().findViewById(android.R.id.icon1).performClick();
        AppHarness.waitFor("collected", () -> detail.collectionState == 1);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ico_saved, icon(detail));
        // "101" is item1's article, the id the logged-out test sees in item1's page URL.
        assertEquals("101", collectionsOf(me).get(0).get("inforid"));
        detail.getView().findViewById(R.id.back).performClick();

        // My tab → my collections lists it; its row opens the page, which knows it is collected
        main.findViewById(R.id.bottomBtn4).performClick();
        // The My tab shows the user center; its bottomBtn1 opens my collections.
        AppHarness.shown(main, UserCenterFragment.class).getView().findViewById(R.id.bottomBtn1).performClick();
        PCollectionFragment collections = AppHarness.shown(main, PCollectionFragment.class);
        AbsListView list = (AbsListView) collections.getView().findViewById(R.id.listview);
        AppHarness.waitFor("my collections", () -> list.getAdapter() != null);
        // Row 0 is built straight from the adapter, so its views can be checked without the list
        // having laid it out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("东京药妆店必买清单", ((TextView) row.findViewById(R.id.title1)).getText().toString());
        row.findViewById(R.id.click).performClick();
        GoodDetailedFragment again = AppHarness.shownWithPage(main, GoodDetailedFragment.class, R.id.webview);
        AppHarness.waitFor("the collect state", () -> again.collectionState != -1);
        assertEquals(R.drawable.ico_saved, icon(again));

        // uncollect; closing the page reloads my collections, now empty
        again.getView().findViewById(android.R.id.icon1).performClick();
        AppHarness.waitFor("uncollected", () -> again.collectionState == 0);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, collectionsOf(me).size());
        again.getView().findViewById(R.id.back).performClick();
        // Closing the page makes my collections reload; with no records left it shows its
        // empty_data view.
        AppHarness.waitFor("the empty list", () -> collections.getView().findViewById(R.id.empty_data)
                .getVisibility() == View.VISIBLE);
    }

    @Test
    public void viewAnArticleAndShareItToWechat() {
        UserInfo me = AppHarness.login("13800030002");
        MainActivity main = home();
        GoodDetailedFragment detail = openCard(main, R.id.item2);
        assertEquals("首尔明洞护肤攻略", ((TextView) detail.getView().findViewById(R.id.title1)).getText().toString());
        // The page URL carries the article id 102, a 0 segment and the session token; logged out,
        // the token's place holds 0.
        assertEquals("http://203.0.113.10/info/view/102/0/" + me.getToken(), shadowOf(detail.webView).getLastLoadedUrl());

        // android.R.id.icon2 is the share button, which opens a chooser dialog.
        detail.getView().findViewById(android.R.id.icon2).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.layoutWechat).performClick();
        // The share result comes back asynchronously; the success toast is waited for, and by then
        // the chooser has been dismissed.
        AppHarness.waitFor("the share", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!chooser.isShowing());
    }

    @Test
    public void saveAProductOfAnArticleToTheWishListOrTheProductEditor() throws Exception {
        UserInfo me = AppHarness.login("13800030003");
        MainActivity main = home();
        GoodDetailedFragment detail = openCard(main, R.id.item1);

        // The page's first xinyuan button carries the first product's id, which the bridge sends
        // to the server.
        pressPageButton(detail.webView, "b", "xinyuan"); // 加入心愿单 of the first product
        AppHarness.waitFor("saved", () -> "成功加入到心愿单".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> wish = null;
        // Picks the last product in the store owned by this user; with none, wish stays null and
        // the next line fails the test.
        for (Map<String, Object> p : AppHarness.server().store().products) {
            if (me.getUserId().equals(p.get("_user"))) {
                wish = p;
            }
        }
        assertEquals("资生堂红腰子精华50ml", wish.get("upname"));
        // islove may come back as a number after JSON parsing, e.g. 1.0, so it is turned to text
        // and ".0" is removed before comparing with "1".
        assertEquals("1", String.valueOf(wish.get("islove")).replace(".0", ""));
        assertTrue(!"201".equals(wish.get("upid"))); // the wish is a product of its own

        pressPageButton(detail.webView, "a", "viewProduct"); // 加入商品库: the product editor, filled in
        // The bridge posts the start to the main thread, so the intent is waited for with peek,
        // which leaves it queued; getNextStartedActivity then takes it.
        AppHarness.waitFor("the editor", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(AddProdouctActivity.class.getName(), editor.getComponent().getClassName());
        ProductUser product = (ProductUser) editor.getSerializableExtra("product");
        assertEquals("资生堂红腰子精华50ml", product.getUpname());
        assertEquals("201", product.getUpid());
        // Building the editor from that intent checks that the product in its extra fills the
        // form; idleFor lets the form's posted work run.
        AddProdouctActivity filled = Robolectric.buildActivity(AddProdouctActivity.class, editor).setup().get();
        AppHarness.idleFor(100);
        assertEquals("资生堂红腰子精华50ml", ((CommonTextView) filled.findViewById(R.id.btnName)).getText());
    }

    @Test
    public void viewAStarProductAndChooseWhatToDoWithIt() throws Exception {
        AppHarness.login("13800030004");
        MainActivity main = home();
        // click8 on the home page opens the star list.
        main.findViewById(R.id.click8).performClick();
        StarFragment star = AppHarness.shown(main, StarFragment.class);
        AbsListView list = (AbsListView) star.getView().findViewById(R.id.listview);
        AppHarness.waitFor("the star articles", () -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.click).performClick();
        GoodDetailedFragment detail = AppHarness.shownWithPage(main, GoodDetailedFragment.class, R.id.webview);

        pressPageButton(detail.webView, "mx", "viewProduct"); // 查看商品
        // The mx bridge's viewProduct replaces the article page with the star product's own page.
        GoodDetailedStarFragment product = AppHarness.shownWithPage(main, GoodDetailedStarFragment.class, R.id.webview);
        View root = product.getView();
        assertEquals("蔻驰经典托特包", ((TextView) root.findViewById(R.id.text1)).getText().toString());
        assertEquals("￥  295", ((TextView) root.findViewById(R.id.text2)).getText().toString());
        assertEquals("美国官方价", ((TextView) root.findViewById(R.id.text3)).getText().toString());

        root.findViewById(R.id.tip1).performClick(); // 帮TA人买
        // getNextStartedActivity takes each intent off the queue, so each tap below is checked
        // against its own start. Two targets get the product as a string, OwnProdouctActivity gets
        // a ProductUser.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyForOtherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("product").contains("蔻驰经典托特包"));
        root.findViewById(R.id.tip2).performClick(); // 自己买
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(OwnProdouctActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("206", ((ProductUser) next.getSerializableExtra("product")).getUpid());
        root.findViewById(R.id.tip3).performClick(); // 求购
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(BegBuyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("product").contains("蔻驰经典托特包"));

        root.findViewById(R.id.complete).performClick(); // 立刻购买: confirm, then the order
        // The buy button first opens a confirm dialog whose text1 shows the brand; only confirming
        // goes on to the order.
        AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("蔻驰", ((TextView) buy.findViewById(R.id.text1)).getText().toString());
        buy.findViewById(R.id.complete).performClick();
        // Confirming shows the order fragment and dismisses the dialog.
        assertNotNull(AppHarness.shown(main, OrderCommitFragment.class));
        assertTrue(!buy.isShowing());
    }

    /** Checks that the login screen was opened with its hint, and closes it. */
    static void closeLogin(MainActivity main) {
        LoginFragment login = AppHarness.shown(main, LoginFragment.class);
        assertNotNull(login);
        // The hint toast must be the latest one, so the toast from an earlier action can't satisfy
        // this check.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The screen is dismissed and its removal waited for; the reset then clears the toast
        // record, so the next closeLogin checks only the toast shown after it.
        login.dismiss();
        AppHarness.waitFor("the login screen closed", () -> AppHarness.shown(main, LoginFragment.class) == null);
        ShadowToast.reset();
    }

    @Test
    public void loggedOutPageActionsAskToLogInAndSendNothing() throws Exception {
        // The product count before anything is pressed, compared at the end to show no save
        // reached the server.
        int products = AppHarness.server().store().products.size();
        MainActivity main = home();
        GoodDetailedFragment detail = openCard(main, R.id.item1);
        // With no session the token's place in the page URL is 0.
        assertEquals("http://203.0.113.10/info/view/101/0/0", shadowOf(detail.webView).getLastLoadedUrl());
        assertEquals(-1, detail.collectionState); // nothing asked

        detail.getView().findViewById(android.R.id.icon1).performClick(); // collect
        closeLogin(main);
        detail.getView().findViewById(android.R.id.icon2).performClick(); // share
        closeLogin(main);
        // The share chooser is the dialog with layoutWechat; the latest dialog may be null if none
        // was ever shown.
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog(); // no share chooser
        assertTrue(latest == null || latest.findViewById(R.id.layoutWechat) == null);
        pressPageButton(detail.webView, "b", "xinyuan"); // 加入心愿单
        closeLogin(main);
        // Lets any request still in flight be answered before checking that nothing changed.
        AppHarness.waitForReplies();
        assertEquals(-1, detail.collectionState);
        assertEquals(products, AppHarness.server().store().products.size());
    }

    @Test
    public void failedCollectOrUncollectKeepsTheStateAndSaysSo() {
        UserInfo me = AppHarness.login("13800030005");
        Store store = AppHarness.server().store();
        MainActivity main = home();
        GoodDetailedFragment detail = openCard(main, R.id.item3);
        // Index 2 is item3's article, the third card.
        Map<String, Object> article = store.articles.get(2);
        try {
            // The store is changed only under its own lock, as every store edit in these tests is.
            synchronized (store) {
                store.articles.remove(article); // withdrawn since the page opened
            }
            detail.getView().findViewById(android.R.id.icon1).performClick();
            AppHarness.waitForReplies();
            // The refused collect shows the network-failure toast and leaves state 0, the save
            // icon, and no wait dialog showing.
            assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
            assertEquals(0, detail.collectionState);
            assertEquals(R.drawable.icon_save, icon(detail));
            assertTrue(!ShadowDialog.getLatestDialog().isShowing()); // the wait dialog
        } finally {
            synchronized (store) {
                // The article goes back to index 2, so the card order other tests expect holds.
                store.articles.add(2, article);
            }
        }

        detail.getView().findViewById(android.R.id.icon1).performClick();
        AppHarness.waitFor("collected", () -> detail.collectionState == 1);
        synchronized (store) {
            // With this user's collection records gone the uncollect is refused; the page keeps
            // state 1 and the saved icon.
            store.collections.removeAll(collectionsOf(me)); // removed elsewhere meanwhile
        }
        detail.getView().findViewById(android.R.id.icon1).performClick();
        AppHarness.waitForReplies();
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, detail.collectionState);
        assertEquals(R.drawable.ico_saved, icon(detail));
    }

    @Test
    public void wishSaveFailsWhenTheProductIsGone() throws Exception {
        UserInfo me = AppHarness.login("13800030006");
        Store store = AppHarness.server().store();
        MainActivity main = home();
        GoodDetailedFragment detail = openCard(main, R.id.item3);
        // The id the page's xinyuan button would send, used to find the matching goods record by
        // "pid".
        String pid = pageCall(detail.webView, "b", "xinyuan");
        Map<String, Object> goods = null;
        for (Map<String, Object> g : store.goods) {
            if (pid.equals(g.get("pid"))) {
                goods = g;
            }
        }
        // The index is kept so the finally block can put the record back in the same place.
        int at = store.goods.indexOf(goods);
        try {
            synchronized (store) {
                store.goods.remove(at); // sold out since the page opened
            }
            // Called with the id already read, instead of pressPageButton, which would fetch the
            // page again.
            callBridge(detail.webView, "b", "xinyuan", pid);
            AppHarness.waitForReplies();
            assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
            for (Map<String, Object> p : store.products) {
                // No product record for this user was created by the refused save.
                assertTrue(!me.getUserId().equals(p.get("_user")));
            }
        } finally {
            synchronized (store) {
                store.goods.add(at, goods); // back in its place, as the other tests know the store
            }
        }
    }
}
