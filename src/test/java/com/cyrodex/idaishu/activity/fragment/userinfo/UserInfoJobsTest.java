/*
 * Drives the profile screens reached from the user centre's head: avatar, nickname and sex edits,
 * the mobile number change, and the password change with an SMS check. It also covers the shipping
 * address list with add, edit, set-default and delete. Each test logs in a fresh number and checks
 * the outcome in three places: the Store's maps, UserSession and the visible text. Checks a screen
 * makes on its own are asserted at once. Server-backed outcomes are first awaited through a toast
 * or a loading flag.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

/** Edit the profile, change the mobile number, change the password, manage shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobsTest {

    private Store store;
    /**
     * Set only by openProfile, so helpers that use main need openProfile to have run first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        store = AppHarness.server().store();
    }

    /** Logs the user in, then opens the profile from the user centre's head. */
    private UserInfoFragment openProfile(String tel) {
        AppHarness.login(tel);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomBtn4).performClick();
        UserCenterFragment centre = AppHarness.shown(main, UserCenterFragment.class);
        centre.getView().findViewById(R.id.head).performClick();
        UserInfoFragment info = AppHarness.shown(main, UserInfoFragment.class);
        assertNotNull("profile screen", info);
        return info;
    }

    /**
     * Sets the text directly on whatever TextView subclass has that id, standing in for typing.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Polls until the latest toast equals text; an earlier toast with the same text would satisfy
     * it at once, which is why addAddress resets toasts first.
     */
    private static void waitForToast(String text) {
        AppHarness.waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** Sends the SMS code from a screen and waits for the stub to issue it. */
    private String sendCode(Fragment f, String tel) {
        type(f.getView(), R.id.mobile, tel);
        f.getView().findViewById(R.id.codeBtn).performClick();
        // Waits on both the stored code and the sent toast, so the screen has handled the reply as
        // well as the server having issued the code.
        AppHarness.waitFor("SMS code", () -> store.smsCode(tel) != null && "短信验证码已发送,请注意查收".equals(toast()));
        return store.smsCode(tel);
    }

    @Test
    public void editAvatarNicknameAndSex() {
        UserInfoFragment info = openProfile("13800021001");
        Map<String, Object> user = store.userByTel("13800021001");
        View root = info.getView();

        // Picking an image stores it under the key userId/head/headImg.jpg; the user's userImage
        // must end with that key, and the session user must hold the same value.
        AppHarness.pickImage(main, root.findViewById(R.id.item1));
        waitForToast("修改头像成功");
        String head = user.get("userId") + "/head/headImg.jpg";
        assertTrue(store.files.containsKey(head));
        assertTrue(user.get("userImage").toString().endsWith(head));
        assertEquals(user.get("userImage"), UserSession.getUser().getUserImage());
        root.findViewById(R.id.head).performClick();
        // Tapping the head on the profile opens a preview dialog, which is dismissed before the
        // next step.
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(preview.isShowing());
        preview.dismiss();

        root.findViewById(R.id.item2).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's fields are reached through its decor view, because they are not inside the
        // fragment's view.
        type(nameDialog.getWindow().getDecorView(), R.id.username, "新名字");
        nameDialog.findViewById(R.id.complete).performClick();
        waitForToast("修改成功");
        assertEquals("新名字", user.get("userName"));
        assertEquals("新名字", UserSession.getUserName());
        assertEquals("新名字", text(root, R.id.name));
        // A successful save also closes the dialog.
        assertFalse(nameDialog.isShowing());

        // The seeded user starts as female; click1 on the sex screen saves userSex "1", which the
        // profile then shows as male.
        assertEquals("女", text(root, R.id.gender));
        root.findViewById(R.id.item6).performClick();
        ChangeSexFragment sex = AppHarness.shown(main, ChangeSexFragment.class);
        sex.getView().findViewById(R.id.click1).performClick();
        AppHarness.waitFor("sex saved", () -> "1".equals(user.get("userSex")));
        AppHarness.waitFor("profile updated", () -> "男".equals(text(root, R.id.gender)));
        assertEquals("1", UserSession.getUser().getUserSex());

        // closing the profile refreshes the user centre
        sex.getView().findViewById(R.id.back).performClick();
        root.findViewById(R.id.back).performClick();
        UserCenterFragment centre = AppHarness.shown(main, UserCenterFragment.class);
        assertEquals("新名字", text(centre.getView(), R.id.username));
    }

    // The nickname check, and an unchanged name that needs no request.
    @Test
    public void nicknameDialogChecksName() {
        UserInfoFragment info = openProfile("13800021002");
        info.getView().findViewById(R.id.item2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A name of only spaces counts as empty: the toast appears at once and the dialog stays
        // open.
        type(dialog.getWindow().getDecorView(), R.id.username, "  ");
        dialog.findViewById(R.id.complete).performClick();
        assertEquals("用户名不能为空", toast());
        assertTrue(dialog.isShowing());
        type(dialog.getWindow().getDecorView(), R.id.username, "user1002");
        dialog.findViewById(R.id.complete).performClick();
        // The success toast is asserted without waitFor, so a name equal to the stored one is
        // reported right away.
        assertEquals("修改成功", toast());
        assertFalse(dialog.isShowing());
        assertEquals("user1002", store.userByTel("13800021002").get("userName"));
    }

    @Test
    public void changeMobileNumber() {
        UserInfoFragment info = openProfile("13800021003");
        Object userId = store.userByTel("13800021003").get("userId");
        info.getView().findViewById(R.id.item5).performClick();
        ChangeMobileFragment change = AppHarness.shown(main, ChangeMobileFragment.class);
        type(change.getView(), R.id.code, sendCode(change, "13800021004"));
        change.getView().findViewById(R.id.next).performClick();
        waitForToast("修改成功");

        // The change re-keys the same user record: the new number finds the old userId, and the
        // old number finds nothing.
        assertEquals(userId, store.userByTel("13800021004").get("userId"));
        assertNull(store.userByTel("13800021003"));
        assertEquals("13800021004", UserSession.getUserTel());
        // The profile masks the middle four digits of the new number.
        assertEquals("138****1004", text(info.getView(), R.id.mobile));
        assertNull(AppHarness.shown(main, ChangeMobileFragment.class));
    }

    // The same number, a registered number and a wrong code are refused.
    @Test
    public void changeMobileRefusesSameOrTakenNumberAndWrongCode() {
        // A second account is created so that its number counts as taken.
        AppHarness.account("13800021006", "secret88");
        UserInfoFragment info = openProfile("13800021005");
        info.getView().findViewById(R.id.item5).performClick();
        ChangeMobileFragment change = AppHarness.shown(main, ChangeMobileFragment.class);
        View root = change.getView();
        type(root, R.id.mobile, "13800021005");
        root.findViewById(R.id.codeBtn).performClick();
        // The same number is refused at once, before anything reaches the server.
        assertEquals("新旧手机号码不能相同", toast());
        type(root, R.id.mobile, "13800021006");
        root.findViewById(R.id.codeBtn).performClick();
        // A taken number is refused only after the server answers, and no code is stored for it.
        waitForToast("该手机号码已被注册");
        assertNull(store.smsCode("13800021006"));

        String code = sendCode(change, "13800021007");
        // Picks a six-digit code that must differ from the issued one: 111111 if the code is
        // 000000, and 000000 otherwise.
        type(root, R.id.code, code.equals("000000") ? "111111" : "000000");
        root.findViewById(R.id.next).performClick();
        assertEquals(main.getString(R.string.toast_code_err), toast());
        AppHarness.idleFor(100);
        // After the wrong-code toast and an idle, the session number and the old store record are
        // both unchanged.
        assertEquals("13800021005", UserSession.getUserTel());
        assertNotNull(store.userByTel("13800021005"));
    }

    @Test
    public void changePasswordWithSmsCheck() {
        UserInfoFragment info = openProfile("13800021008");
        info.getView().findViewById(R.id.item3).performClick();
        CheckMobileToChangePwdFragment check = AppHarness.shown(main, CheckMobileToChangePwdFragment.class);
        type(check.getView(), R.id.code, sendCode(check, "13800021008"));
        check.getView().findViewById(R.id.next).performClick();
        // The new-password screen appears only after the code check comes back, so it is awaited.
        AppHarness.waitFor("new password screen", () -> AppHarness.shown(main, ResetPasswordFragment.class) != null);

        ResetPasswordFragment reset = AppHarness.shown(main, ResetPasswordFragment.class);
        type(reset.getView(), R.id.password, "newpass9");
        type(reset.getView(), R.id.password2, "newpass9");
        reset.getView().findViewById(R.id.complete).performClick();
        waitForToast("修改密码成功");
        // The store keeps the new password under _pass.
        assertEquals("newpass9", store.userByTel("13800021008").get("_pass"));
        // On success both the reset screen and the check screen close.
        assertNull(AppHarness.shown(main, ResetPasswordFragment.class));
        assertNull(AppHarness.shown(main, CheckMobileToChangePwdFragment.class));
    }

    // An unregistered number cannot change a password; the two passwords must match.
    @Test
    public void changePasswordRefusesUnregisteredNumberAndMismatch() {
        UserInfoFragment info = openProfile("13800021009");
        info.getView().findViewById(R.id.item3).performClick();
        CheckMobileToChangePwdFragment check = AppHarness.shown(main, CheckMobileToChangePwdFragment.class);
        type(check.getView(), R.id.code, sendCode(check, "13800021010"));
        check.getView().findViewById(R.id.next).performClick();
        // An unregistered number still gets a code, but next is refused after the server answers,
        // and no reset screen opens.
        waitForToast("该手机号未注册");
        assertNull(AppHarness.shown(main, ResetPasswordFragment.class));

        // The same check screen is reused, now with the user's own number.
        type(check.getView(), R.id.code, sendCode(check, "13800021009"));
        check.getView().findViewById(R.id.next).performClick();
        AppHarness.waitFor("new password screen", () -> AppHarness.shown(main, ResetPasswordFragment.class) != null);
        ResetPasswordFragment reset = AppHarness.shown(main, ResetPasswordFragment.class);
        type(reset.getView(), R.id.password, "newpass9");
        type(reset.getView(), R.id.password2, "newpass8");
        reset.getView().findViewById(R.id.complete).performClick();
        // Mismatched passwords are refused at once, and after an idle the reset screen is still
        // shown.
        assertEquals("两次输入的密码不一致", toast());
        AppHarness.idleFor(100);
        assertNotNull(AppHarness.shown(main, ResetPasswordFragment.class));
    }

    /** Fills the address form and picks province and city from the two lists. */
    private void fillAddress(AddressChangeFragment form, String name, int province, int city, String detail) {
        View root = form.getView();
        type(root, R.id.name, name);
        type(root, R.id.mobile, "13800021100");
        type(root, R.id.text3, detail);
        // item1 opens the province list; clicking a province opens the city list, which is then
        // the latest dialog. Indices 4 then 1 give the province and city seen in the row text
        // below.
        root.findViewById(R.id.item1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(province);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(city);
    }

    private View row(AddressListFragment list, int position) {
        ListView listView = list.getView().findViewById(R.id.listview);
        return listView.getAdapter().getView(position, null, listView);
    }

    private void addAddress(AddressListFragment list, String name, String detail) {
        list.getView().findViewById(R.id.complete).performClick();
        AddressChangeFragment form = AppHarness.shown(main, AddressChangeFragment.class);
        // Every address added here uses the same province and city indices and the same mobile
        // number.
        fillAddress(form, name, 4, 1, detail);
        ShadowToast.reset(); // the toast of an earlier add must not count as this one's reply
        form.getView().findViewById(R.id.complete).performClick();
        waitForToast("添加成功");
        // loading is read straight from the list fragment; false means the reload after the add
        // has finished.
        AppHarness.waitFor("list reloaded", () -> !list.loading);
    }

    @Test
    public void manageShippingAddresses() {
        UserInfoFragment info = openProfile("13800021011");
        String userId = store.userByTel("13800021011").get("userId").toString();
        // Before any address exists, the profile shows the no-default-address text.
        AppHarness.waitFor("no default address", () -> "无默认收货地址".equals(text(info.getView(), R.id.address)));
        info.getView().findViewById(R.id.item4).performClick();
        AddressListFragment list = AppHarness.shown(main, AddressListFragment.class);
        AppHarness.waitFor("empty list", () -> !list.loading);
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.empty_data).getVisibility());

        addAddress(list, "张三", "深南大道1001号");
        // The row joins province, city and detail, with two spaces between each.
        assertEquals("广东省  深圳市  深南大道1001号", text(row(list, 0), R.id.text3));
        addAddress(list, "李四", "华强北路2002号");
        Map<String, Object> first = addressOf(userId, "张三"), second = addressOf(userId, "李四");
        // The first address added becomes the default (addrStatus "1"), and the second does not.
        assertEquals("1", first.get("addrStatus"));
        assertEquals("0", second.get("addrStatus"));
        assertEquals(2, list.adapter.getCount());

        // edit the second
        row(list, 1).findViewById(R.id.click).performClick();
        AddressChangeFragment edit = AppHarness.shown(main, AddressChangeFragment.class);
        assertEquals("李四", text(edit.getView(), R.id.name));
        type(edit.getView(), R.id.name, "李四四");
        edit.getView().findViewById(R.id.complete).performClick();
        waitForToast("修改成功");
        AppHarness.waitFor("list reloaded", () -> !list.loading);
        // second is the store's own map, so the edit shows through it without a fresh lookup.
        assertEquals("李四四", second.get("addrName"));

        // make the second the default; the profile shows it
        row(list, 1).findViewById(R.id.text1).performClick();
        waitForToast("设置成功");
        // Setting the default swaps addrStatus on both stored maps and updates the adapter's copy;
        // the profile then shows the new default's text.
        assertEquals("1", second.get("addrStatus"));
        assertEquals("0", first.get("addrStatus"));
        assertEquals("1", list.adapter.getAddresses().get(1).getAddrStatus());
        AppHarness.waitFor("profile address", () -> "广东省  深圳市  华强北路2002号".equals(text(info.getView(), R.id.address)));

        // delete the first, after confirming
        row(list, 0).findViewById(R.id.text2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertFalse(store.addresses.contains(first));
        assertEquals(1, list.adapter.getCount());
        assertEquals("李四四", text(row(list, 0), R.id.name));
    }

    /**
     * Returns the first stored address whose _user and addrName both match, or null when none
     * does.
     */
    private Map<String, Object> addressOf(String userId, String name) {
        for (Map<String, Object> a : store.addresses) {
            if (userId.equals(a.get("_user")) && name.equals(a.get("addrName"))) {
                return a;
            }
        }
        return null;
    }

    // The form's checks, and the default address cannot be deleted.
    @Test
    public void addressFormChecksAndDefaultCannotBeDeleted() {
        UserInfoFragment info = openProfile("13800021012");
        info.getView().findViewById(R.id.item4).performClick();
        AddressListFragment list = AppHarness.shown(main, AddressListFragment.class);
        AppHarness.waitFor("empty list", () -> !list.loading);
        list.getView().findViewById(R.id.complete).performClick();
        AddressChangeFragment form = AppHarness.shown(main, AddressChangeFragment.class);
        View root = form.getView();
        View save = root.findViewById(R.id.complete);
        // The form checks in order: name, mobile format, province and city, then detail length.
        // Each refusal toast is asserted at once.
        save.performClick();
        assertEquals("姓名不能为空", toast());
        type(root, R.id.name, "王五");
        type(root, R.id.mobile, "1380002");
        save.performClick();
        assertEquals(main.getString(R.string.toast_right_mobile), toast());
        type(root, R.id.mobile, "13800021100");
        save.performClick();
        assertEquals("请选择省市", toast());
        fillAddress(form, "王五", 0, 0, "四号");
        save.performClick();
        // A two-character detail is refused, while the longer one below is accepted.
        assertEquals("地址详细信息内容太少啦,继续完善一些吧", toast());
        AppHarness.idleFor(100);
        // After an idle, no address with this name was stored.
        assertEquals(null, addressOf(store.userByTel("13800021012").get("userId").toString(), "王五"));

        type(root, R.id.text3, "长安街四号院");
        save.performClick();
        waitForToast("添加成功");
        // The adapter may still be null before the first load, so both conditions are awaited.
        AppHarness.waitFor("list reloaded", () -> !list.loading && list.adapter != null);
        row(list, 0).findViewById(R.id.text2).performClick();
        // Deleting the default is refused at once, without a dialog, and the row stays.
        assertEquals("默认地址无法删除", toast());
        assertEquals(1, list.adapter.getCount());

        // a delete the server refuses (rspCode != 0) keeps the row
        addAddress(list, "赵六", "长安街六号院");
        // Removing the stored map makes the server answer this delete with a nonzero rspCode; the
        // row stays, and the toast appends the server's message after the colon.
        store.addresses.remove(addressOf(store.userByTel("13800021012").get("userId").toString(), "赵六"));
        row(list, 1).findViewById(R.id.text2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除失败 : 地址已与订单绑定");
        assertEquals(2, list.adapter.getCount());
    }
}
