/*
 * Drives the product editors end to end against the stub backend: publish's own-plan path, asking
 * friends to buy, buying for friends, and editing a saved wish or a plan product. Public static
 * helpers play the user's steps so other tests can reuse them. They find views by type, answer the
 * image picker with a generated JPEG, type into the shared input panel field by field, and tap
 * bottom-bar or title-row tabs. Results are checked in the local DAOs, in the stub server's
 * in-memory rows read under the store's lock, and in toasts, dialogs and result intents. The rule
 * tests check that a missing photo, a blank note, a failed upload or a missing plan leaves no row
 * behind.
 */
package com.cyrodex.idaishu.activity.editpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.fragment.OwnFragment;
import com.cyrodex.idaishu.activity.quickadd.AddProdouctActivity;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.imgchooser.ImageStoreActivity;
import com.cyrodex.idaishu.view.InputProdouctLayout;

import android.app.AlertDialog;
import android.webkit.WebView;
import com.cyrodex.idaishu.activity.editpro.fragment.BegBuyLayout;
import com.cyrodex.idaishu.activity.editpro.fragment.ShareDataStore;
import com.cyrodex.idaishu.activity.fragment.buy.BegBuyPreviewFragment;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.view.HorizontalListView;
import org.robolectric.shadows.ShadowAlertDialog;
import java.util.Map;
import com.cyrodex.idaishu.activity.editpro.fragment.BuyForOtherLayout;
import com.cyrodex.idaishu.utils.SharPreUtils;
import com.cyrodex.idaishu.activity.fragment.usercenter.MyWishProductFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.widget.CommonTextView;
import android.widget.TextView;
import android.os.Bundle;
import com.cyrodex.idaishu.activity.executplan.PlanProductActivity;
import com.cyrodex.idaishu.db.DBInstence;
import org.robolectric.RuntimeEnvironment;
import com.cyrodex.idaishu.db.dao.PlanDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The product editors (beg-buy, buy for friends, own plan, edit a saved product). */
@RunWith(RobolectricTestRunner.class)
public class EditProductJobsTest {

    @Before
    public void setUp() {
        // Starts the stub backend, which the editors upload photos to and create rows on.
        AppHarness.server();
    }

    // ---- helpers shared by the editor tests ----

    /** The first view of that type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first from root itself, with children in index order. Returns the first match or
        // null, so with several views of one type only the first in tree order is found.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks one photo as ImageStoreActivity answers: the editor's image opens the picker, which returns its path. */
    public static String pickPhoto(Activity a) {
        // nanoTime in the name keeps each call's file distinct, so two photos in one test do not
        // overwrite each other.
        File photo = new File(a.getCacheDir(), "photo-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 80x60 ARGB bitmap written as JPEG at quality 90 gives a real, decodable image for
            // the editor to show and upload.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // An IO failure becomes an assertion error, so the test fails at its cause rather than
            // later at the picker.
            throw new AssertionError(e);
        }
        answerPicker(a, photo.getAbsolutePath());
        return photo.getAbsolutePath();
    }

    static void answerPicker(Activity a, String path) {
        // Tapping the default image must start ImageStoreActivity for a result; the test then
        // plays the picker's part itself.
        a.findViewById(R.id.ivDefImg).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageStoreActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(path);
        // receiveResult hands the editor RESULT_OK with a one-path list under "ImageValuse", as
        // the picker would return it.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("ImageValuse", paths));
    }

    /** The editor's input panel. */
    public static InputProdouctLayout inputPanel(Activity a) {
        // Looked up by type under the decor view, so the panel is found wherever the editor places
        // it; null if it is not in the tree.
        return find(a.getWindow().getDecorView(), InputProdouctLayout.class);
    }

    /**
     * Taps a field of the editor (btnBrand, btnName, btnPrice, ...), which opens the input panel on it, then
     * types each text, going on to the panel's next field (IME "next") between them, and confirms.
     */
    public static void enter(Activity a, int field, String... texts) {
        a.findViewById(field).performClick();
        // The 300 ms idle lets the panel open before its input is looked up. The panel is fetched
        // again for submit.
        AppHarness.idleFor(300);
        EditText input = (EditText) inputPanel(a).findViewById(R.id.editSearchInput);
        for (int i = 0; i < texts.length; i++) {
            if (i > 0) {
                // IME next moves the panel on to its following field. For example, enter(a,
                // btnBrand, brand, name, price) types brand, next, name, next, price: three texts
                // and two next actions.
                input.onEditorAction(EditorInfo.IME_ACTION_NEXT);
            }
            input.setText(texts[i]);
        }
        inputPanel(a).findViewById(R.id.btnSubmit).performClick();
        AppHarness.idleFor(300);
    }

    /** Fills a new product: a photo, then brand, name and price in the input panel. */
    public static void fillProduct(Activity a, String brand, String name, String price) {
        pickPhoto(a);
        // Only brand is tapped; name and price are reached with IME next inside the same panel.
        enter(a, R.id.btnBrand, brand, name, price);
    }

    /** Taps button i of the editor's bottom bar. */
    public static void bottomButton(Activity a, int i) {
        ((ViewGroup) a.findViewById(R.id.layoutBottom)).getChildAt(i).performClick();
        // Idles 300 ms so the chosen page is shown before the caller looks for it. Index 1 is the
        // bar's second child.
        AppHarness.idleFor(300);
    }

    public static AddProdouctActivity openPublish(MainActivity main) {
        // Needs a logged-in user: logged out, publish opens the login page, nothing is recorded
        // and next is null.
        main.findViewById(R.id.bottomBtn3).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddProdouctActivity.class.getName(), next.getComponent().getClassName());
        AddProdouctActivity a = Robolectric.buildActivity(AddProdouctActivity.class, next).setup().get();
        AppHarness.idleFor(100);
        return a;
    }

    // ---- own plan ----

    @Test
    public void addProductToMyCurrentPlan() {
        // Order matters: login, then the reference DB copy, then one plan, so OwnFragment has
        // exactly that plan to list.
        UserInfo me = AppHarness.login("13800040030");
        AppHarness.copyReferenceDb();
        Plan plan = AppHarness.createPlan("东京购物", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddProdouctActivity a = openPublish(main);

        fillProduct(a, "资生堂", "红腰子精华", "560");
        bottomButton(a, 1); // 自己买
        OwnFragment own = find(a.getWindow().getDecorView(), OwnFragment.class);
        ListView plans = (ListView) own.findViewById(R.id.listview);
        // The plan list fills asynchronously; a count of exactly one also shows that only the plan
        // just created is offered.
        AppHarness.waitFor("plans", () -> plans.getAdapter().getCount() == 1);
        // performItemClick needs a row view, and getView with a null convertView builds one for
        // position 0, id 0.
        plans.performItemClick(plans.getAdapter().getView(0, null, plans), 0, 0);
        own.findViewById(R.id.btnSubmit).performClick();
        // The save ends with this toast, so the test waits for it instead of idling a fixed time.
        AppHarness.waitFor("saved", () -> "商品添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // Reads back through the DAO that joins the plan's products with their product rows.
        List<ProductUserExe> onPlan = ProductUserExeDao.getPlanProductsWithUsers(a, plan.getPlanid());
        assertEquals(1, onPlan.size());
        assertEquals("红腰子精华", onPlan.get(0).getProductUser().getUpname());
        assertEquals("资生堂", onPlan.get(0).getProductUser().getBrandname());
        assertEquals("560", onPlan.get(0).getProductUser().getUppriceref());
        assertNotNull(onPlan.get(0).getProductUser().getUppic());
        // mine, so the plan's product screen lets me edit it
        assertEquals(me.getUserId(), onPlan.get(0).getPlanProduct().getOwner());
        // RESULT_OK reports the added product to the editor's opener.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    // ---- beg-buy ----

    static Map<String, Object> serverRow(List<Map<String, Object>> rows, String key, Object value) {
        // Compares as text through String.valueOf, so a Long id matches a String one; a null value
        // matches a row whose key is absent, as both give "null". Returns the first match or null.
        // The loop holds the store's lock, so it does not overlap writes made under that lock.
        synchronized (AppHarness.server().store()) {
            for (Map<String, Object> row : rows) {
                if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Taps tab i of the editor's popup title row (the "next" tab opens the send page). */
    public static void radioTab(Activity a, int i) {
        ((ViewGroup) a.findViewById(R.id.layoutBottomBo)).getChildAt(i).performClick();
        // Idles 300 ms after the tap so the next page is up before the caller uses it.
        AppHarness.idleFor(300);
    }

    /** The share chooser the app shows last: taps "WeChat friends". */
    static void shareToWechatFriends() {
        // Takes the last dialog shown, so callers first wait until the chooser is up; a later
        // dialog would be taken instead.
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        chooser.findViewById(R.id.layoutWechat).performClick();
        // Sharing finishes asynchronously, and its success toast marks the end.
        AppHarness.waitFor("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    static BuyForOtherActivity openBuyForOther() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home tile click2 starts the buy-for-friends editor, built from the recorded intent.
        main.findViewById(R.id.click2).performClick();
        BuyForOtherActivity a = Robolectric.buildActivity(BuyForOtherActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppHarness.idleFor(100);
        return a;
    }

    static BegBuyActivity openBegBuy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home tile click6 starts the beg-buy editor.
        main.findViewById(R.id.click6).performClick();
        BegBuyActivity a = Robolectric.buildActivity(BegBuyActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        AppHarness.idleFor(100);
        return a;
    }

    /**
     * Counts the server's request rows whose _user is this user's id, so 0 or 1 shows whether a
     * send created a request.
     */
    static int requestsOf(UserInfo user) {
        int n = 0;
        synchronized (AppHarness.server().store()) {
            for (Map<String, Object> row : AppHarness.server().store().requests) {
                n += user.getUserId().equals(row.get("_user")) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void askFriendsToBuyPreviewAndShare() {
        UserInfo user = AppHarness.login("13800040040");
        AppHarness.copyReferenceDb(); // as the launch does: the brand field searches t_brand
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.click6).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        BegBuyActivity a = Robolectric.buildActivity(BegBuyActivity.class, next).setup().get();
        AppHarness.idleFor(100);

        fillProduct(a, "雪花秀", "人参面霜", "1800");
        // The send page loads its card templates; the wait below makes sure it is fully set up
        // before the note is typed and sent.
        radioTab(a, 1); // 下一步: the message and card template page
        BegBuyLayout send = find(a.getWindow().getDecorView(), BegBuyLayout.class);
        HorizontalListView templates = (HorizontalListView) send.findViewById(R.id.gridTemplate);
        AppHarness.waitFor("card templates", () -> templates.getAdapter() != null);
        ((EditText) send.findViewById(R.id.editText)).setText("帮我带一瓶面霜");
        send.findViewById(R.id.btnSubment).performClick();

        // photo uploaded, request created, preview shown
        AppHarness.waitFor("preview", () -> CommonUtils.getCachedFragment("BegBuyPreviewFragment") != null);
        // The request row holds the note and, under _product, the product as sent; islove is 1
        // here.
        Map<String, Object> request = serverRow(AppHarness.server().store().requests, "_user", user.getUserId());
        assertEquals("帮我带一瓶面霜", request.get("note"));
        Map<?, ?> product = (Map<?, ?>) request.get("_product");
        assertEquals("人参面霜", product.get("upname"));
        assertEquals("雪花秀", product.get("brandname"));
        assertEquals(1, ((Number) product.get("islove")).intValue());
        String pic = (String) product.get("uppic");
        // The uploaded picture's URL holds the user's id, so the photo was stored under this user.
        assertTrue(pic, pic.startsWith("http://server.example:8888/IDaiShuPic/" + user.getUserId() + "/productUser/"));
        BegBuyPreviewFragment preview = (BegBuyPreviewFragment) CommonUtils.getCachedFragment("BegBuyPreviewFragment");
        WebView page = (WebView) preview.getView().findViewById(R.id.webview);
        // The preview page's URL ends with the new request's reqid, so the preview shows this
        // request.
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().endsWith("/purchase/preview/2/" + request.get("reqid") + ".action"));

        // send: the preview closes and the WeChat share chooser opens; sharing resets the form
        preview.getView().findViewById(R.id.sendBtn).performClick();
        // The check needs the share chooser and needs it showing; a plain non-null check would
        // pass on an earlier dialog.
        AppHarness.waitFor("share chooser", () -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().findViewById(R.id.layoutWechat) != null
                && ShadowAlertDialog.getLatestDialog().isShowing());
        shareToWechatFriends();
        AppHarness.idleFor(300);
        // After sharing, the note is back to its default text and ShareDataStore.load(true)
        // returns null, so the saved draft is gone.
        assertEquals("最近有出国计划吗,帮我带个这个吧,多多谢!", ((EditText) send.findViewById(R.id.editText)).getText().toString());
        assertEquals(null, ShareDataStore.load(true));
    }

    // ---- buy for friends ----

    @Test
    public void buyForFriendsWithAProduct() {
        UserInfo user = AppHarness.login("13800040050");
        AppHarness.copyReferenceDb();
        BuyForOtherActivity a = openBuyForOther();

        fillProduct(a, "双立人", "刀具五件套", "199");
        radioTab(a, 1); // 下一步
        BuyForOtherLayout send = find(a.getWindow().getDecorView(), BuyForOtherLayout.class);
        EditText note = (EditText) send.findViewById(R.id.editText);
        // The send page opens with its default note, which the test then replaces.
        assertEquals("这个东西不错，要的话给爷确认！", note.getText().toString());
        note.setText("德国带回，要的说");
        send.findViewById(R.id.btnSubment).performClick();

        // The invite row is created on the server asynchronously, so the test polls for it before
        // reading its fields.
        AppHarness.waitFor("invite", () -> serverRow(AppHarness.server().store().invites, "_user", user.getUserId()) != null);
        Map<String, Object> invite = serverRow(AppHarness.server().store().invites, "_user", user.getUserId());
        assertEquals("德国带回，要的说", invite.get("note"));
        // The product travels in the invite as the recommend map; the test without a product
        // checks that this entry is null.
        Map<?, ?> recommend = (Map<?, ?>) invite.get("recommend");
        assertEquals("刀具五件套", recommend.get("upname"));
        assertTrue(((String) recommend.get("uppic")).startsWith("http://server.example:8888/IDaiShuPic/"));
        // the WeChat share chooser opens, the draft is kept and the product joins "my products"
        AppHarness.waitFor("share chooser", () -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().isShowing()
                && ShadowAlertDialog.getLatestDialog().findViewById(R.id.layoutWechat) != null);
        // While the chooser is open, the typed note is still kept in shared preferences under this
        // key, and the product is in the editor's productList.
        assertEquals("德国带回，要的说", SharPreUtils.getInstance(a).getString("BuyForOtherLayoutForOtherEditText"));
        assertEquals("刀具五件套", a.productList.get(0).getUpname());
        shareToWechatFriends();
        // After sharing, ShareDataStore.load(false) returns null.
        assertEquals(null, ShareDataStore.load(false));
    }

    @Test
    public void buyForFriendsWithoutAProduct() {
        UserInfo user = AppHarness.login("13800040051");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home tile click1 starts BuyForNullActivity, built from the recorded intent.
        main.findViewById(R.id.click1).performClick();
        BuyForNullActivity a = Robolectric.buildActivity(BuyForNullActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppHarness.idleFor(100);

        BuyForOtherLayout send = (BuyForOtherLayout) a.findViewById(R.id.buyforotherlayout);
        // With no product, the normal send button is GONE and btnSubmentNull sends the invite
        // instead.
        assertEquals(View.GONE, send.findViewById(R.id.btnSubment).getVisibility());
        assertEquals("我最近要出国，有什么要带的填好告诉我！", ((EditText) send.findViewById(R.id.editText)).getText().toString());
        send.findViewById(R.id.btnSubmentNull).performClick();

        AppHarness.waitFor("share chooser", () -> ShadowAlertDialog.getLatestDialog() != null
                && ShadowAlertDialog.getLatestDialog().isShowing()
                && ShadowAlertDialog.getLatestDialog().findViewById(R.id.layoutWechat) != null);
        Map<String, Object> invite = serverRow(AppHarness.server().store().invites, "_user", user.getUserId());
        assertEquals("我最近要出国，有什么要带的填好告诉我！", invite.get("note"));
        // No product was chosen, so the invite carries no recommend entry.
        assertEquals(null, invite.get("recommend"));
        shareToWechatFriends();
    }

    // ---- edit a saved product ----

    /** A wish the user saved earlier (as the article page's "add to wishes" saves it). */
    static ProductUser saveWish(UserInfo user, String brand, String name, String price) {
        // Builds a wish with a fresh upid, one unit, islove 1 and a fixed server picture, then
        // creates it straight through ServerApi without any editor. The returned object keeps the
        // upid used later to find the row.
        ProductUser p = new ProductUser();
        p.setUpid(UniqueIds.generateUniqueId());
        p.setBrandname(brand);
        p.setUpname(name);
        p.setUppriceref(price);
        p.setUpnum(1);
        p.setIslove(1);
        p.setUppic("http://server.example:8888/IDaiShuPic/seed/goods/203.png");
        // A lambda cannot reassign a local, so the callback stores its reply in this one-element
        // array; the test waits until it is set and requires "success".
        final Object[] reply = new Object[1];
        List<ProductUser> list = new ArrayList<ProductUser>();
        list.add(p);
        ServerApi.createProduct(list, user.getToken(), r -> reply[0] = r);
        AppHarness.waitFor("saved wish", () -> reply[0] != null);
        assertEquals("success", reply[0]);
        return p;
    }

    @Test
    public void editASavedWish() {
        UserInfo user = AppHarness.login("13800040060");
        ProductUser wish = saveWish(user, "雪花秀", "人参面霜", "1200");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomBtn4).performClick();
        AppHarness.idleFor(100);
        // Opens the user centre, then its second inner tab, where the wish list is.
        main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserCenterFragment).findFirst().get()
                .getView().findViewById(R.id.bottomBtn2).performClick();
        AppHarness.idleFor(100);
        MyWishProductFragment wishes = (MyWishProductFragment) CommonUtils.getCachedFragment("MyWishProductFragment");
        ListView list = (ListView) wishes.getView().findViewById(R.id.elistview);
        // The list loads from the server; exactly one row means only the wish just saved is there.
        AppHarness.waitFor("wishes", () -> list.getAdapter().getCount() == 1);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The list starts the editor for a result, so the edited product can come back to it.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        MidProdouctCommonActivity editor = Robolectric.buildActivity(MidProdouctCommonActivity.class, open.intent)
                .setup().get();
        AppHarness.idleFor(100);
        assertEquals("人参面霜", ((CommonTextView) editor.findViewById(R.id.btnName)).getText());

        // Only the price changes; the other fields keep the values the editor loaded.
        enter(editor, R.id.btnPrice, "980");
        editor.findViewById(R.id.btnSubmit).performClick();
        // Saving goes through the server, so the test polls until the editor finishes rather than
        // asserting at once.
        AppHarness.waitFor("saved", editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // the wish itself is updated (not saved again as a new product)
        ProductUser edited = (ProductUser) shadowOf(editor).getResultIntent().getSerializableExtra("product");
        // The same upid shows the wish was updated and not copied into a new product. The server
        // row with that upid has the new price, with name and islove unchanged.
        assertEquals(wish.getUpid(), edited.getUpid());
        Map<String, Object> saved = serverRow(AppHarness.server().store().products, "upid", wish.getUpid());
        assertEquals("980", saved.get("uppriceref"));
        assertEquals("人参面霜", saved.get("upname"));
        assertEquals(1, ((Number) saved.get("islove")).intValue());

        // the edited wish goes back to the list
        shadowOf(main).receiveResult(open.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The editor's result is handed back to MainActivity by hand; the rebuilt row shows the
        // new price after the currency sign.
        assertEquals("￥ 980", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_money))
                .getText().toString());
    }

    @Test
    public void editAProductOfMyPlan() {
        AppHarness.login("13800040061");
        AppHarness.copyReferenceDb();
        Plan plan = AppHarness.createPlan("大阪购物", "2");
        ProductUser coat = AppHarness.addPlanProduct(plan, "轻型羽绒服", "优衣库", "599", 1);
        // Rewrites that product's picture to a local device path directly in the product_user
        // table, bypassing the DAOs.
        DBInstence.getInstance(RuntimeEnvironment.getApplication()).getWritableDb().execSQL(
                "update product_user set uppic=? where upid=?", new Object[] {"/sdcard/DCIM/coat.jpg", coat.getUpid()});
        // the plan's product screen, as the user centre's plan list opens it
        Bundle args = new Bundle();
        // PlanProductActivity reads the plan from a bundle nested under the extra "bundle".
        args.putSerializable("plan", plan);
        PlanProductActivity screen = Robolectric.buildActivity(PlanProductActivity.class,
                new Intent().putExtra("bundle", args)).setup().get();
        // Gives the screen 600 ms to settle before its list is polled.
        AppHarness.idleFor(600);
        ListView list = (ListView) screen.findViewById(R.id.id_stickynavlayout_innerscrollview);
        AppHarness.waitFor("plan products", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        MidProdouctCommonActivity editor = Robolectric.buildActivity(MidProdouctCommonActivity.class, open.intent)
                .setup().get();
        AppHarness.idleFor(100);
        enter(editor, R.id.btnPrice, "499");
        editor.findViewById(R.id.btnSubmit).performClick();
        // Unlike the wish edit, this save is asserted at once, with no wait.
        assertTrue(editor.isFinishing());
        shadowOf(screen).receiveResult(open.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // Still one row, now with the new price, so the product was updated in place on the plan.
        List<ProductUserExe> onPlan = ProductUserExeDao.getPlanProductsWithUsers(screen, plan.getPlanid());
        assertEquals(1, onPlan.size());
        assertEquals("轻型羽绒服", onPlan.get(0).getProductUser().getUpname());
        assertEquals("499", onPlan.get(0).getProductUser().getUppriceref());
    }

    // ---- rules of these jobs ----

    @Test
    public void begBuyNeedsAPhotoAndAMessage() {
        UserInfo user = AppHarness.login("13800040041");
        AppHarness.copyReferenceDb();
        BegBuyActivity a = openBegBuy();
        radioTab(a, 1);
        BegBuyLayout send = find(a.getWindow().getDecorView(), BegBuyLayout.class);
        send.findViewById(R.id.btnSubment).performClick();
        AppHarness.idleFor(100);
        // Going to the send page with no photo is refused with this toast.
        assertEquals("请先编辑商品图片", ShadowToast.getTextOfLatestToast());

        a.bottomLayout.isPopupShowing(); // the panel slides away
        AppHarness.idleFor(500);
        fillProduct(a, "雪花秀", "人参面霜", "1800");
        radioTab(a, 1);
        ((EditText) send.findViewById(R.id.editText)).setText("  ");
        // A note of only spaces counts as empty, so this refusal also comes before any request is
        // created.
        send.findViewById(R.id.btnSubment).performClick();
        assertEquals("好友留言不能为空", ShadowToast.getTextOfLatestToast());
        AppHarness.idleFor(500);
        // After a further wait the server still holds no request for this user.
        assertEquals(0, requestsOf(user));
    }

    @Test
    public void sendingTheSameBegBuyAgainReusesItsRequest() {
        UserInfo user = AppHarness.login("13800040042");
        AppHarness.copyReferenceDb();
        BegBuyActivity a = openBegBuy();
        fillProduct(a, "雪花秀", "人参面霜", "1800");
        radioTab(a, 1);
        BegBuyLayout send = find(a.getWindow().getDecorView(), BegBuyLayout.class);
        HorizontalListView templates = (HorizontalListView) send.findViewById(R.id.gridTemplate);
        AppHarness.waitFor("card templates", () -> templates.getAdapter() != null);
        send.findViewById(R.id.btnSubment).performClick();
        AppHarness.waitFor("preview", () -> CommonUtils.getCachedFragment("BegBuyPreviewFragment") != null);
        BegBuyPreviewFragment first = (BegBuyPreviewFragment) CommonUtils.getCachedFragment("BegBuyPreviewFragment");
        String page = shadowOf((WebView) first.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        // Leaves the first preview with back, so the request exists but was not sent.
        first.getView().findViewById(R.id.back).performClick(); // not sent yet
        AppHarness.idleFor(500);

        radioTab(a, 1);
        send.findViewById(R.id.btnSubment).performClick();
        AppHarness.waitFor("preview again", () -> CommonUtils.getCachedFragment("BegBuyPreviewFragment") != null);
        BegBuyPreviewFragment again = (BegBuyPreviewFragment) CommonUtils.getCachedFragment("BegBuyPreviewFragment");
        // Sending again from the same form reuses the earlier request: the preview loads the same
        // page and the server holds one request for this user.
        assertEquals(page, shadowOf((WebView) again.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(1, requestsOf(user));
    }

    @Test
    public void buyForFriendsNeedsANote() {
        UserInfo user = AppHarness.login("13800040052");
        AppHarness.copyReferenceDb();
        BuyForOtherActivity a = openBuyForOther();
        fillProduct(a, "双立人", "刀具五件套", "199");
        radioTab(a, 1);
        BuyForOtherLayout send = find(a.getWindow().getDecorView(), BuyForOtherLayout.class);
        ((EditText) send.findViewById(R.id.editText)).setText(" ");
        // A single space is refused as an empty note, and no invite reaches the server.
        send.findViewById(R.id.btnSubment).performClick();
        AppHarness.idleFor(500);
        assertEquals("给好友留言不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, serverRow(AppHarness.server().store().invites, "_user", user.getUserId()));
    }

    @Test
    public void buyForFriendsSaysSoWhenThePhotoUploadFails() throws IOException {
        UserInfo user = AppHarness.login("13800040053");
        AppHarness.copyReferenceDb();
        BuyForOtherActivity a = openBuyForOther();
        fillProduct(a, "双立人", "刀具五件套", "199");
        radioTab(a, 1);
        BuyForOtherLayout send = find(a.getWindow().getDecorView(), BuyForOtherLayout.class);
        // Keeps the current proxy port so it can be put back afterwards.
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 takes a free ephemeral port; closing the socket leaves nothing listening
        // there, so connections made through http.proxyPort are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort()));
        }
        try {
            send.findViewById(R.id.btnSubment).performClick();
            AppHarness.waitFor("failure said", () -> a.getString(R.string.toast_conn_error)
                    .equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The finally block restores the port even when the wait fails, so later tests reach
            // the stub again.
            System.setProperty("http.proxyPort", port);
        }
        // The failed upload must leave no invite on the server.
        assertEquals(null, serverRow(AppHarness.server().store().invites, "_user", user.getUserId()));
    }

    @Test
    public void ownProductNeedsACurrentPlan() {
        AppHarness.login("13800040031");
        AppHarness.copyReferenceDb();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddProdouctActivity a = openPublish(main);
        fillProduct(a, "资生堂", "红腰子精华", "560");
        bottomButton(a, 1);
        OwnFragment own = find(a.getWindow().getDecorView(), OwnFragment.class);
        // With no plan created, submitting from the own-plan page shows the no-plan toast.
        own.findViewById(R.id.btnSubmit).performClick();
        AppHarness.idleFor(500);
        assertEquals(a.getString(R.string.toast_null_plan), ShadowToast.getTextOfLatestToast());
        // No plan is created as a side effect and no result is set, 0 being RESULT_CANCELED.
        assertEquals(0, PlanDao.listAll(a).size());
        assertEquals(0, shadowOf(a).getResultCode());
    }
}
