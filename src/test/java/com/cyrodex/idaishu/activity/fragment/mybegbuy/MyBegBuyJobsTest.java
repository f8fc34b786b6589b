/*
 * Robolectric tests for the my-beg-buy screen: its four list pages by request status, paging, the
 * detail screen with claimants and comments, and closing a request. The public static helpers
 * build server-side state and are reused by MessageJobsTest: postRequest stores a request, account
 * registers another user, friendClaims uploads a plan and claims a request into it, and postForm
 * posts to the share pages. The UI helpers chain together: openMyBegBuy clicks the home tile,
 * pages collects the child list fragments by their type argument, and openLoaded waits until none
 * of them is loading. Tests then read rows built from the page adapters and compare them with the
 * server store.
 */
package com.cyrodex.idaishu.activity.fragment.mybegbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.BegBuyClaimPerson;
import com.cyrodex.idaishu.bean.BegBuyComment;
import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.service.syncdata.SyncApi;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Track my beg-buy requests, the claimants and comments of a request, and close a request. */
@RunWith(RobolectricTestRunner.class)
public class MyBegBuyJobsTest {

    @Before
    public void setUp() {
        // Touches the harness server before each test, so the requests and logins that follow find
        // it in place.
        AppHarness.server();
    }

    /** Posts a beg-buy request as the app's find-friend-buy screen does and returns its server row. */
    public static Map<String, Object> postRequest(String token, String name) {
        ProductUser product = new ProductUser();
        product.setUpname(name);
        product.setBrandname("Brand " + name);
        product.setUppriceref("99");
        product.setUpnum(2);
        final Object[] reply = new Object[1];
        // The callback's result is the new request's id, which is matched against the stored rows
        // below.
        ServerApi.findFrdBuy(token, "please buy " + name, product, result -> reply[0] = result);
        AppHarness.waitFor("request created", () -> reply[0] != null);
        for (Map<String, Object> row : AppHarness.server().store().requests) {
            // Both sides are compared as strings, because the reply and the stored reqid need not
            // have the same Java type.
            if (String.valueOf(reply[0]).equals(String.valueOf(row.get("reqid")))) {
                return row;
            }
        }
        // Fails the test when the server returned an id it did not store.
        throw new AssertionError("request not stored: " + reply[0]);
    }

    /** Another registered user, known to the server only (the app stays logged in as before). */
    public static UserInfo account(String tel) {
        final Object[] reply = new Object[1];
        ServerApi.login(tel, result -> reply[0] = result);
        AppHarness.waitFor("login reply", () -> reply[0] != null);
        UserInfo user = (UserInfo) reply[0];
        // The display name is "friend" plus the last four digits of the phone number, e.g.
        // 13800050901 gives friend0901.
        user.setUserName("friend" + tel.substring(tel.length() - 4));
        // The name is also written to the server's user row, so screens that load users from the
        // server show it.
        AppHarness.server().store().userByTel(tel).put("userName", user.getUserName());
        return user;
    }

    /** The friend's app uploads a plan (sync) and takes the request into it, as claiming from a message does. */
    public static void friendClaims(UserInfo friend, Map<String, Object> request) {
        Plan plan = new Plan();
        plan.setPlanid(UniqueIds.generateCode());
        plan.setPlantitle("Trip of " + friend.getUserName());
        plan.setCrtuser(friend.getUserId());
        final Object[] reply = new Object[2];
        // The plan is uploaded first and its reply awaited, so the claim below names a plan the
        // server already has.
        SyncApi.postPlans(friend.getToken(), new ArrayList<Plan>(Arrays.asList(plan)), result -> reply[0] = result);
        AppHarness.waitFor("plan uploaded", () -> reply[0] != null);
        ServerApi.createNotify_AddProductUserToPlan(friend.getToken(), plan.getPlanid(),
                Arrays.asList(String.valueOf(request.get("requpid"))), result -> reply[1] = result);
        AppHarness.waitFor("claim reply", () -> reply[1] != null);
        // Any reply other than "success", for example a request already claimed, fails the calling
        // test here.
        assertEquals("success", reply[1]);
    }

    /** A friend comments on the request's share page (the WeChat page the stub serves). */
    public static void friendComments(Map<String, Object> request, String nickname, String text) throws Exception {
        // The same share page that takes a tel for an ask takes a nickname and comment note for a
        // comment.
        postForm("http://203.0.113.10/purchase/showchase/1/" + request.get("reqid") + ".action",
                "nickname", nickname, "commentnote", text);
    }

    /** Posts a form to one of the web pages that stand for WeChat, as a friend's browser would. */
    public static void postForm(String url, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Reads the arguments in key/value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1. Only the values are URL-encoded.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes HttpURLConnection send the form as a POST body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails the test before the response is read.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** Home tile 7 opens MyBegBuyFragment; returns it once its pages are built. */
    static MyBegBuyFragment openMyBegBuy(MainActivity main) {
        // Waits 100 ms after the tile click so the fragment transaction runs before the fragment
        // manager is scanned.
        main.findViewById(R.id.click7).performClick();
        AppHarness.idleFor(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyBegBuyFragment) {
                return (MyBegBuyFragment) f;
            }
        }
        throw new AssertionError("MyBegBuyFragment not shown");
    }

    static MyBegBuyListCommonFragment[] pages(MyBegBuyFragment fragment) {
        // Four slots filled by typeIndex; a slot stays null until its page fragment is attached.
        MyBegBuyListCommonFragment[] out = new MyBegBuyListCommonFragment[4];
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof MyBegBuyListCommonFragment) {
                MyBegBuyListCommonFragment p = (MyBegBuyListCommonFragment) f;
                out[typeIndex(p)] = p;
            }
        }
        return out;
    }

    private static int typeIndex(MyBegBuyListCommonFragment p) {
        int type = (Integer) p.getArguments().get("key");
        // The all page goes to slot 0 and type 0 to slot 1; any other type is its own index into
        // the four-slot array.
        return type == MyBegBuyListCommonFragment.TYPE_ALL ? 0 : type == 0 ? 1 : type;
    }

    /** Opens my beg-buy screen from the home page and waits until its four pages have answered. */
    static MyBegBuyFragment openLoaded(MainActivity main) {
        MyBegBuyFragment fragment = openMyBegBuy(main);
        AppHarness.waitFor("all four pages loaded", () -> {
            for (MyBegBuyListCommonFragment x : pages(fragment)) {
                // A missing page or one still loading keeps the wait going, so a page that never
                // attaches ends in the wait's timeout.
                if (x == null || x.loading) {
                    return false;
                }
            }
            return true;
        });
        return fragment;
    }

    /** A row view of a list page, built through its adapter. */
    static View row(MyBegBuyListCommonFragment page, int position) {
        ListView list = page.listView;
        ListAdapter adapter = list.getAdapter();
        // Passing no convertView makes the adapter build a new row view, whether or not the list
        // has laid it out.
        return adapter.getView(position, null, list);
    }

    /** The detail screen's status line (the product header above holds views with the same id). */
    static TextView statusText(ProductDetailedFragment detail) {
        ViewGroup lists = (ViewGroup) detail.claimListView.getParent();
        // Takes the last child of the claim list's parent, because findViewById would return the
        // header view that has the same id.
        return (TextView) lists.getChildAt(lists.getChildCount() - 1);
    }

    @Test
    public void myBegBuyPagesListRequestsByStatus() {
        UserInfo me = AppHarness.login("13800050001");
        postRequest(me.getToken(), "Watch");
        // Bag is posted second and claimed, so it is the newest row in the all page.
        friendClaims(account("13800050901"), postRequest(me.getToken(), "Bag"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyBegBuyFragment fragment = openLoaded(main);
        MyBegBuyListCommonFragment[] p = pages(fragment);

        // all: newest first, with the status text
        assertEquals(2, p[0].getAdapter().getCount());
        View first = row(p[0], 0);
        assertEquals("Bag", ((TextView) first.findViewById(R.id.text2)).getText().toString());
        assertEquals("购买中", ((TextView) first.findViewById(R.id.state)).getText().toString());
        // A claimed row shows bottomBtn4 and hides bottomBtn1, the close button; the open Watch
        // row shows bottomBtn1.
        assertEquals(View.VISIBLE, first.findViewById(R.id.bottomBtn4).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.bottomBtn1).getVisibility());
        View second = row(p[0], 1);
        assertEquals("Watch", ((TextView) second.findViewById(R.id.text2)).getText().toString());
        assertEquals("待认领", ((TextView) second.findViewById(R.id.state)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.bottomBtn1).getVisibility());
        // new, buying, done
        assertEquals("Watch", ((MyBegBuy) p[1].getAdapter().getItem(0)).getPro().getUpname());
        assertEquals(1, p[1].getAdapter().getCount());
        assertEquals("Bag", ((MyBegBuy) p[2].getAdapter().getItem(0)).getPro().getUpname());
        assertEquals(0, p[3].getAdapter().getCount());
        assertEquals(View.VISIBLE, p[3].getView().findViewById(R.id.empty_data).getVisibility());

        fragment.getView().findViewById(R.id.bottomBtn3).performClick();
        // The fragment's bottomBtn3 switches the pager to item 2.
        assertEquals(2, ((ViewPager) fragment.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void listPagesByTwentyAndLoadsMoreAtTheEnd() {
        UserInfo me = AppHarness.login("13800050005");
        // 21 requests overflow the first page of 20 by one.
        for (int i = 1; i <= 21; i++) {
            postRequest(me.getToken(), "Item" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyBegBuyListCommonFragment all = pages(openLoaded(main))[0];
        assertEquals(20, all.getAdapter().getCount());
        // Newest first, so the first page runs from Item21 down to Item2.
        assertEquals("Item21", ((MyBegBuy) all.getAdapter().getItem(0)).getPro().getUpname());

        // what the scroll listener asks for when the last row shows
        all.loadPage(all.currentPage + 1);
        AppHarness.waitFor("page 1", () -> !all.loading);
        // Page 1 holds only Item1, and it is appended at index 20 after the first page's rows.
        assertEquals(21, all.getAdapter().getCount());
        assertEquals("Item1", ((MyBegBuy) all.getAdapter().getItem(20)).getPro().getUpname());
        assertEquals(1, all.currentPage);

        // an empty page after the last keeps the rows and the page count
        all.loadPage(all.currentPage + 1);
        AppHarness.waitFor("page 2", () -> !all.loading);
        assertEquals(21, all.getAdapter().getCount());
        // An empty page leaves currentPage at 1, so the next load asks for page 2 again.
        assertEquals(1, all.currentPage);
        assertTrue(all.isContentShown());
    }

    @Test
    public void requestRowShowsClaimantsAndComments() throws Exception {
        UserInfo me = AppHarness.login("13800050002");
        Map<String, Object> bag = postRequest(me.getToken(), "Bag");
        friendClaims(account("13800050902"), bag);
        friendComments(bag, "Ann", "nice bag");
        // Pen is posted last, so it is row 0 and Bag is row 1.
        postRequest(me.getToken(), "Pen");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyBegBuyListCommonFragment all = pages(openLoaded(main))[0];
        row(all, 1).findViewById(android.R.id.background).performClick(); // Bag, claimed
        AppHarness.idleFor(100);
        ProductDetailedFragment detail = (ProductDetailedFragment) CommonUtils
                .getCachedFragment(ProductDetailedFragment.class.getSimpleName());
        assertNotNull(detail);
        // The claimant adapter exists only after the details reply, so the wait is on it.
        AppHarness.waitFor("claim details", () -> detail.planAdapter != null);
        assertEquals(1, detail.planAdapter.getCount());
        assertEquals("friend0902", ((BegBuyClaimPerson) detail.planAdapter.getItem(0)).getUserName());
        assertEquals(1, detail.claimListView.getAdapter().getCount());
        assertEquals("nice bag", ((BegBuyComment) detail.claimListView.getAdapter().getItem(0)).getCommentnote());
        // The status line stays hidden when there are claimants or comments.
        assertEquals(View.GONE, statusText(detail).getVisibility());
        // Leaves the first detail screen so that the next click caches a new
        // ProductDetailedFragment.
        detail.exit();
        AppHarness.idleFor(100);

        // an open request with neither claimant nor comment says so
        row(all, 0).findViewById(android.R.id.background).performClick(); // Pen
        AppHarness.idleFor(100);
        ProductDetailedFragment empty = (ProductDetailedFragment) CommonUtils
                .getCachedFragment(ProductDetailedFragment.class.getSimpleName());
        TextView status = statusText(empty);
        AppHarness.waitFor("empty details", () -> status.getText().toString().equals("暂无认领人及评论信息"));
        // With no claimants the claimant adapter is never set.
        assertNull(empty.planAdapter);
    }

    @Test
    public void closingAnOpenRequestRemovesIt() {
        UserInfo me = AppHarness.login("13800050003");
        Map<String, Object> watch = postRequest(me.getToken(), "Watch");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyBegBuyFragment fragment = openLoaded(main);
        MyBegBuyListCommonFragment[] p = pages(fragment);
        row(p[0], 0).findViewById(R.id.bottomBtn1).performClick();
        // Closing asks for confirmation, and the positive button sends the close.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor("close reply", () -> p[0].getAdapter().getCount() == 0);

        // contains compares maps by content, so this checks that the server has dropped the
        // request.
        assertFalse(AppHarness.server().store().requests.contains(watch));
        // The new page loses the row as well, though only the all page's button was used.
        assertEquals(0, p[1].getAdapter().getCount());
        assertEquals(View.VISIBLE, p[0].getView().findViewById(R.id.empty_data).getVisibility());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingARequestClaimedMeanwhileKeepsIt() {
        UserInfo me = AppHarness.login("13800050004");
        Map<String, Object> watch = postRequest(me.getToken(), "Watch");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyBegBuyListCommonFragment all = pages(openLoaded(main))[0];
        // The claim comes after the pages loaded, so the row still shows the open state and its
        // close button.
        friendClaims(account("13800050904"), watch); // while the list is open
        row(all, 0).findViewById(R.id.bottomBtn1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for any toast, because the refusal changes no row count that could be polled.
        AppHarness.waitFor("close reply", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("求购已被认领,请刷新重试 ", ShadowToast.getTextOfLatestToast());
        // The refused close leaves the row in the list and the request on the server.
        assertEquals(1, all.getAdapter().getCount());
        assertTrue(AppHarness.server().store().requests.contains(watch));
    }
}
