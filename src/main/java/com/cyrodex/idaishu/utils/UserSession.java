/*
 * Keeps the logged-in user as a JSON string in a global preference under the key user. Login
 * state, token, id, phone and name are derived by parsing that string again on each call. Logout
 * clears the entry and then notifies SessionManager with the user it read beforehand. Login
 * history and the last logged-out user are objects stored by ObjectFileStore in its public dir.
 * isUserSwitched compares the last logged-out user against the current user.
 */
package com.cyrodex.idaishu.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.cyrodex.idaishu.activity.fragment.login.LoginFragment;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.JsonUtil;
import com.cyrodex.idaishu.common.SessionManager;

import java.util.LinkedHashMap;

/**
 * user session manager
 */
public class UserSession {

    /**
     * save user session
     *
     * @param userInfo
     */
    public static void saveUser(UserInfo userInfo) {
        PrefsUtils.saveGlobalPref("user", JSON.toJSONString(userInfo));
    }

    /**
     * user logout
     */
    public static void logout() {
        // The user is read before the entry is cleared, because getUser would return null
        // afterwards and SessionManager would not receive the user who logged out.
        UserInfo userInfo = getUser();
        PrefsUtils.saveGlobalPref("user", "");
        SessionManager.onLogout(userInfo);
    }

    /**
     * @return if user has logged in
     */
    public static boolean isLoggedIn() {
        // This only checks that the stored string is non-empty and does not parse it.
        return !ValidateUtils.isEmpty(PrefsUtils.getGlobalPref("user"));
    }

    /**
     * @return login user
     */
    public static UserInfo getUser() {
        String userStr = PrefsUtils.getGlobalPref("user");
        UserInfo userInfo = null;
        if (!ValidateUtils.isEmpty(userStr)) {
            userInfo = JsonUtil.parseBean(userStr, UserInfo.class);
        }

        return userInfo;
    }

    /**
     * @return user token
     */
    public static String getToken() {
        UserInfo user = getUser();
        // An absent user yields an empty string rather than null.
        return user == null ? "" : user.getToken();
    }

    /**
     * @return user id
     */
    public static String getUserId() {
        UserInfo user = getUser();
        return user == null ? "" : user.getUserId();
    }

    /**
     * @return user mobile phone number
     */
    public static String getUserTel() {
        UserInfo user = getUser();
        return user == null ? "" : user.getUserTel();
    }

    /**
     * @return user name
     */
    public static String getUserName() {
        UserInfo user = getUser();
        return user == null ? "" : user.getUserName();
    }

    /**
     * @param userId
     * @return url of the user's head image
     */
    public static String getHeadImageUrl(String userId) {
        // For user id 42 this yields a server path ending in 42/head/headImg.jpg. The id is
        // appended without any encoding.
        StringBuffer url = new StringBuffer();
        url.append("http://server.example:8888/IDaiShuPic/")
                .append(userId)
                .append("/head/")
                .append("headImg.jpg");
        return url.toString();
    }

    /**
     * check if user has logined and show login dialog if not
     */
    public static boolean checkLogin(Activity activity, boolean autoToast) {
        if (!isLoggedIn()) {
            // The cast requires the activity to be a FragmentActivity; any other Activity throws
            // ClassCastException here.
            CommonUtils.showDialogFragment(new LoginFragment(), (FragmentActivity) activity);
            if (autoToast) {
                ToastUtils.showLongToast("请先登录");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * @return user login history
     */
    public static LinkedHashMap<String, UserInfo> getLoginHistory() {
        return (LinkedHashMap<String, UserInfo>) ObjectFileStore.loadObject("has_login");
    }

    /**
     * @return last logout user
     */
    public static UserInfo getLastLogoutUser() {
        return (UserInfo) ObjectFileStore.loadObject("last_logout_user");
    }

    public static boolean isUserSwitched() {
        // Defaults to true, so a missing current user, a missing last logged-out user, or a null
        // id on either counts as switched. Only equal ids return false.
        boolean isSwitch = true;
        UserInfo user = getUser();
        if (user != null && user.getUserId() != null) {
            UserInfo user_last = getLastLogoutUser();
            if (user_last != null && user_last.getUserId() != null) {
                if (user.getUserId().equals(user_last.getUserId())) {
                    isSwitch = false;
                }
            }

        }

        return isSwitch;

    }
}
