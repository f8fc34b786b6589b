/*
 * Robolectric tests that drive the message screens of MainActivity and check both the views and
 * the rows kept by the harness server. Each test first builds server state with helpers, some of
 * them shared from MyBegBuyJobsTest: friend accounts, requests, claims, share-page form posts,
 * bills and an uploaded current plan. It then opens the message list with openMessages, opens a
 * row with openDetail and acts through the plan picker. Server replies arrive asynchronously, so
 * every step that waits on a reply polls with AppHarness.waitFor. The app stays logged in as the
 * user from AppHarness.login, while the other users exist only on the server.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import static com.cyrodex.idaishu.activity.fragment.mybegbuy.MyBegBuyJobsTest.account;
import static com.cyrodex.idaishu.activity.fragment.mybegbuy.MyBegBuyJobsTest.friendClaims;
import static com.cyrodex.idaishu.activity.fragment.mybegbuy.MyBegBuyJobsTest.postForm;
import static com.cyrodex.idaishu.activity.fragment.mybegbuy.MyBegBuyJobsTest.postRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.mybegbuy.ProductDetailedFragment;
import com.cyrodex.idaishu.activity.plan.CreatePlanActivity;
import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.PlanProduct;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.db.plan.PlanProductDao;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.service.ProPlanSyncService;
import com.cyrodex.idaishu.service.syncdata.LocalDataUploader;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Read and delete messages, claim a friend's request from a message, and the other message details. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() {
        // Touches the harness server before each test, so the logins and posts that follow find it
        // in place.
        AppHarness.server();
    }

    /** The requester sends me (by my phone number, on the request's WeChat page) his request: a type 1 message. */
    static Map<String, Object> friendAsks(UserInfo friend, String myTel, String name) throws Exception {
        // The friend posts the request, and the returned map is the server's own stored row, so
        // tests later read its changed status straight from it.
        Map<String, Object> row = postRequest(friend.getToken(), name);
        // Posting the tel field to the request's share page makes the server send the message to
        // the user with that phone number.
        postForm("http://203.0.113.10/purchase/showchase/1/" + row.get("reqid") + ".action", "tel", myTel);
        return row;
    }

    /** A current plan of mine, saved locally and uploaded by the app's sync. */
    static Plan myPlan(String title) {
        // Both dates are today, which makes the plan current, so the plan picker lists it.
        Plan plan = new Plan();
        plan.setPlanid(UniqueIds.generateCode());
        plan.setPlantitle(title);
        plan.setPlandatefrom(String.valueOf(DateUtils.todayAsLong()));
        plan.setPlandateto(String.valueOf(DateUtils.todayAsLong()));
        plan.setCrttm(DateUtils.currentTimestamp());
        plan.setUpdtm(DateUtils.currentTimestamp());
        plan.setRegionname("1");
        PlanDao.insert(RuntimeEnvironment.getApplication(), plan);
        // A one-slot array lets the callback lambda record completion, because locals a lambda
        // captures must be effectively final.
        final Object[] done = new Object[1];
        LocalDataUploader.uploadPlans(RuntimeEnvironment.getApplication(), result -> done[0] = "done");
        // Waits for the upload so that the server knows the plan before any claim names it.
        AppHarness.waitFor("plan upload", () -> done[0] != null);
        return plan;
    }

    /**
     * Matches the server's "_user" key against the user's id and returns a new list in the store's
     * order.
     */
    static List<Map<String, Object>> messagesOf(UserInfo user) {
        return AppHarness.server().store().messages.stream()
                .filter(m -> user.getUserId().equals(m.get("_user"))).collect(Collectors.toList());
    }

    /** The home page's message bar opens the message list; returns it once the list has answered. */
    static MessageFragment openMessages(MainActivity main) {
        main.findViewById(R.id.message).performClick();
        // Lets the click's fragment transaction run before the fragment is looked up in the
        // CommonUtils cache by its simple class name.
        AppHarness.idleFor(100);
        MessageFragment fragment = (MessageFragment) CommonUtils.getCachedFragment(MessageFragment.class.getSimpleName());
        assertNotNull(fragment);
        // Also accepts the empty view, because a list with no messages never shows content and the
        // wait would time out.
        AppHarness.waitFor("message list", () -> fragment.isContentShown()
                || fragment.getView().findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
        return fragment;
    }

    static View row(MessageFragment fragment, int position) {
        // Builds the row straight from the adapter with no convertView, so it works even when the
        // ListView has laid out no rows; clicks go to whatever listeners the adapter attached.
        return fragment.messageAdapter.getView(position, null, fragment.listView);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view has no such id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens message row 'position' and returns the detail screen of the given class once it has loaded. */
    static <T extends MessageSecondCommonFragment> T openDetail(MessageFragment list, int position, Class<T> type) {
        row(list, position).performClick();
        AppHarness.idleFor(100);
        // type.cast throws if the message opened a different detail class, so a wrong message type
        // fails here.
        T detail = type.cast(CommonUtils.getCachedFragment(type.getSimpleName()));
        assertNotNull(type.getSimpleName() + " not shown", detail);
        // Also stops on the connection-error view, so a failed load ends the wait and the test's
        // later asserts report it.
        AppHarness.waitFor("message products", () -> detail.isContentShown()
                || detail.getView().findViewById(R.id.conn_error).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The plan picker the add button opens. */
    static AlertDialog planPicker(MessageSecondCommonFragment detail) {
        detail.actionButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The add button confirms that the latest dialog is the plan picker and not some other
        // alert.
        assertNotNull(dialog.findViewById(R.id.btnAddPlan));
        return dialog;
    }

    @Test
    public void messageListShowsAndDeletesMessages() throws Exception {
        UserInfo me = AppHarness.login("13800050101");
        UserInfo friend = account("13800050911");
        // The friend's claim of my request produces one message and the friend's ask produces
        // another, so the list holds two.
        friendClaims(friend, postRequest(me.getToken(), "Bag"));
        friendAsks(friend, "13800050101", "Tea");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragment list = openMessages(main);
        // The newest message comes first: the Tea ask is row 0, the Bag claim is row 1.
        assertEquals(2, messageCount(list));
        View newest = row(list, 0);
        // The sender name comes from account(): the last four digits of 13800050911 give
        // friend0911.
        assertEquals("friend0911", text(newest, R.id.name));
        assertTrue(text(newest, R.id.text).endsWith("请你帮忙代购：Tea"));
        assertTrue(text(row(list, 1), R.id.text).endsWith("认领了你的求购：Bag"));

        // edit mode: nothing ticked, then the newest ticked and deleted
        list.getView().findViewById(android.R.id.icon2).performClick();
        // The icon2 button switches the list into edit mode, which shows the edit panel.
        assertEquals(View.VISIBLE, list.editPanel.getVisibility());
        list.getView().findViewById(android.R.id.button1).performClick();
        // Deleting with nothing ticked only shows a toast; the count stays 2.
        assertEquals("请勾选要删除的消息", ShadowToast.getTextOfLatestToast());
        // In edit mode a row click ticks the row instead of opening it.
        newest.performClick();
        list.getView().findViewById(android.R.id.button1).performClick();
        AppHarness.waitFor("delete reply", () -> messageCount(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server store has also lost the deleted message, and the one left is the claim of
        // Bag.
        assertEquals(1, messagesOf(me).size());
        assertTrue(String.valueOf(messagesOf(me).get(0).get("messContent")).endsWith("Bag"));

        // the last one: the list turns empty
        list.getView().findViewById(android.R.id.icon2).performClick();
        // Edit mode is entered again before the last row can be ticked.
        row(list, 0).performClick();
        list.getView().findViewById(android.R.id.button1).performClick();
        AppHarness.waitFor("empty list", () -> list.getView().findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
        assertEquals(0, messagesOf(me).size());
    }

    static int messageCount(MessageFragment list) {
        // Counts the adapter's rows, which follow the server's replies rather than the ListView's
        // laid-out children.
        return list.messageAdapter.getCount();
    }

    @Test
    public void friendRequestMessageAddsItToMyPlan() throws Exception {
        UserInfo me = AppHarness.login("13800050102");
        // The plan must exist before the picker opens, or adding is refused as in the test below.
        Plan plan = myPlan("Paris");
        UserInfo friend = account("13800050912");
        Map<String, Object> tea = friendAsks(friend, "13800050102", "Tea");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageSubFragment1 detail = openDetail(openMessages(main), 0, MessageSubFragment1.class);
        // The title joins the requester's name from account() with a fixed suffix.
        assertEquals("friend0912的求购商品", text(detail.getView(), R.id.title));
        assertEquals(1, detail.listView.getAdapter().getCount());
        assertEquals("添加到购物计划", detail.actionButton.getText().toString());
        assertEquals("1", messagesOf(me).get(0).get("status")); // opened: reported read

        AlertDialog picker = planPicker(detail);
        ListView plans = picker.findViewById(R.id.listview);
        // Only the Paris plan is current, so the picker lists one plan.
        assertEquals(1, plans.getAdapter().getCount());
        picker.findViewById(R.id.btnAddPlan).performClick();
        AppHarness.waitFor("claim reply", () -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));

        // The live request row goes from status 0 (see the test below) to 2 once the claim
        // succeeds.
        assertEquals(2, ((Number) tea.get("status")).intValue());
        // The claim is also saved locally as a plan product keyed by the request's upid, in my
        // plan, owned by the friend.
        PlanProduct saved = PlanProductDao.findPlanProduct(main, String.valueOf(tea.get("upid")));
        assertEquals(plan.getPlanid(), saved.getPlanid());
        assertEquals(friend.getUserId(), saved.getOwner());
        // the next sync brings the server's copy of that row, not a second one
        Robolectric.buildService(ProPlanSyncService.class, new Intent(main, ProPlanSyncService.class)
                .putExtra("LoadUpState", 1).putExtra("NoWidowDialog", true)).create().startCommand(0, 1);
        // Waits for every outstanding server reply started by the sync service.
        AppHarness.waitForReplies();
        assertEquals(1, ProductUserExeDao.getPlanProductsWithUsers(main, plan.getPlanid()).size());
        // The requester is told of the claim by a message of his own.
        assertTrue(String.valueOf(messagesOf(friend).get(0).get("messContent")).contains("认领了你的求购：Tea"));
        // After a successful claim the detail swaps its action button for btnTravel.
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.btnTravel).getVisibility());
        assertEquals(View.GONE, detail.actionButton.getVisibility());
    }

    @Test
    public void invitationAnswerMessageAddsItToMyPlan() throws Exception {
        UserInfo me = AppHarness.login("13800050103");
        Plan plan = myPlan("Rome");
        final Object[] invite = new Object[1];
        // Sends an invitation; its result is the id used in the acceptance URL below.
        ServerApi.buyForOther(me.getToken(), "I am going to Rome", null, result -> invite[0] = result);
        AppHarness.waitFor("invitation", () -> invite[0] != null);
        UserInfo friend = account("13800050913");
        // The friend accepts through the web form by phone number, and the server creates a
        // request owned by the friend.
        postForm("http://203.0.113.10/accept/acceptByUser/" + invite[0] + ".action", "tel", "13800050913",
                "note", "Olive oil");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragment list = openMessages(main);
        // An accepted invitation arrives as a system notice, so the sender shown is not the
        // friend.
        assertEquals("系统通知", text(row(list, 0), R.id.name));
        MessageSubFragment3 detail = openDetail(list, 0, MessageSubFragment3.class);
        assertEquals("friend0913的求购商品", text(detail.getView(), R.id.title));
        assertEquals("系统通知", text(detail.getView(), R.id.name));

        planPicker(detail).findViewById(R.id.btnAddPlan).performClick();
        AppHarness.waitFor("claim reply", () -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        // Finds that request through its "_user" key; get() fails the test if none was stored.
        Map<String, Object> request = AppHarness.server().store().requests.stream()
                .filter(r -> friend.getUserId().equals(r.get("_user"))).findFirst().get();
        assertEquals(2, ((Number) request.get("status")).intValue());
        assertEquals(plan.getPlanid(),
                PlanProductDao.findPlanProduct(main, String.valueOf(request.get("upid"))).getPlanid());
        // After the claim the action button's text reports that the request was claimed.
        assertTrue(detail.actionButton.getText().toString().endsWith("求购已成功被认领"));
    }

    @Test
    public void addingWithoutPlanOrAfterAnotherClaimIsRefused() throws Exception {
        UserInfo me = AppHarness.login("13800050104");
        UserInfo friend = account("13800050914");
        Map<String, Object> tea = friendAsks(friend, "13800050104", "Tea");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageSubFragment1 detail = openDetail(openMessages(main), 0, MessageSubFragment1.class);

        // no current plan: nothing is sent; the create button opens the plan editor
        AlertDialog picker = planPicker(detail);
        // With no current plan, adding stops at a toast and sends nothing.
        picker.findViewById(R.id.btnAddPlan).performClick();
        assertEquals("请先创建购物计划", ShadowToast.getTextOfLatestToast());
        // The request's status is still 0, which shows no claim reached the server.
        assertEquals(0, ((Number) tea.get("status")).intValue());
        picker.findViewById(R.id.btnCreatePlan).performClick();
        // The create button starts the plan editor activity, which the shadow records as the next
        // started intent.
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CreatePlanActivity.class.getName(), create.getComponent().getClassName());

        // someone else takes it first: the server refuses, nothing is saved
        myPlan("Oslo");
        // A third user claims the request first, so the server refuses my claim.
        friendClaims(account("13800050924"), tea);
        planPicker(detail).findViewById(R.id.btnAddPlan).performClick();
        AppHarness.waitFor("claim reply", () -> "认领失败:求购已被他人认领或删除".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused claim no plan product is saved locally.
        assertEquals(null, PlanProductDao.findPlanProduct(main, String.valueOf(tea.get("upid"))));
        assertTrue(detail.actionButton.getText().toString().endsWith("求购已被他人成功认领"));
    }

    @Test
    public void claimedRequestMessageShowsClaimDetails() throws Exception {
        UserInfo me = AppHarness.login("13800050105");
        // My request claimed by a friend produces the message type that MessageSubFragment7 shows.
        friendClaims(account("13800050915"), postRequest(me.getToken(), "Bag"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageSubFragment7 detail = openDetail(openMessages(main), 0, MessageSubFragment7.class);
        assertEquals("我的求购物品", text(detail.getView(), R.id.title));
        assertEquals("friend0915", text(detail.getView(), R.id.name));
        assertEquals("查看认领详情", detail.actionButton.getText().toString());
        assertEquals(View.VISIBLE, detail.actionButton.getVisibility());

        // The action button opens the claim details on ProductDetailedFragment.
        detail.actionButton.performClick();
        AppHarness.idleFor(100);
        ProductDetailedFragment claims = (ProductDetailedFragment) CommonUtils
                .getCachedFragment(ProductDetailedFragment.class.getSimpleName());
        AdapterView<?> claimants = claims.getView().findViewById(R.id.hlistview);
        // The claimants list gets an adapter only after the reply, so the wait is on the adapter.
        AppHarness.waitFor("claim details", () -> claimants.getAdapter() != null);
        assertEquals(1, claimants.getAdapter().getCount());
    }

    @Test
    public void billMessageShowsTheBill() throws Exception {
        UserInfo me = AppHarness.login("13800050106");
        UserInfo friend = account("13800050916");
        // One bill line: price 12.5 times quantity 1, so the expected total is 12.50.
        Account tea = new Account();
        tea.setUpname("Tea");
        tea.setOwner(me.getUserId());
        tea.setRealprice("12.5");
        tea.setRealnum(1);
        String planId = UniqueIds.generateCode();
        // Two slots, one for each of the two callbacks below.
        final Object[] reply = new Object[2];
        ServerApi.createBillData(planId, friend.getUserId(), new ArrayList<Account>(Arrays.asList(tea)),
                result -> reply[0] = result);
        // Waits for the bill to be created before pushing it, so the push happens only after
        // creation has replied.
        AppHarness.waitFor("bill", () -> reply[0] != null);
        ServerApi.pushBillData(planId, friend.getToken(), result -> reply[1] = result);
        AppHarness.waitFor("bill pushed", () -> reply[1] != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageFragment list = openMessages(main);
        // The bill message opens MessageSecondAccountFragment, which is fetched by hand instead of
        // through openDetail and waited on through accountHistory.
        row(list, 0).performClick();
        AppHarness.idleFor(100);
        MessageSecondAccountFragment bill = (MessageSecondAccountFragment) CommonUtils
                .getCachedFragment(MessageSecondAccountFragment.class.getSimpleName());
        assertNotNull(bill);
        AppHarness.waitFor("bill loaded", () -> bill.accountHistory != null);
        // The title shows the friend whose id the bill was created with.
        assertEquals("friend0916", text(bill.getView(), R.id.title));
        assertEquals(1, ((ListView) bill.getView().findViewById(R.id.listview)).getAdapter().getCount());
        // The total is shown with two decimals: 12.5 × 1 gives 12.50.
        assertEquals("￥ :  12.50", text(bill.getView(), R.id.total));
        // The date line starts with today's date, formatted in the default time zone.
        assertTrue(text(bill.getView(), R.id.date).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        // Opening the bill reports the message read, so its server status becomes "1".
        assertEquals("1", messagesOf(me).get(0).get("status"));
    }
}
