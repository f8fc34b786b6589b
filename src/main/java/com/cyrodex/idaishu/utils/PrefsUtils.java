/*
 * Stores string values in two private SharedPreferences files: one for the whole app, and one for
 * the current user, chosen from UserSession's id on every call. Writes use commit(), so they
 * finish before returning. Reads return null for a missing key, and AppApplication.instance must
 * be set before first use.
 */
package com.cyrodex.idaishu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrodex.idaishu.AppApplication;

public class PrefsUtils {

    private static final String PREFS_NAME = "com_cyrodex_idaishu_sp";

    /**
     * With no user id, user values go to a file named "0"; otherwise the name is "sp_" plus the
     * id, for example id 42 gives "sp_42". Switching users therefore switches files without
     * clearing either one.
     */
    private static String getUserPrefsName() {
        String userId = UserSession.getUserId();
        if(ValidateUtils.isEmpty(userId)) {
            return "0";
        }
        return "sp_" + userId;
    }

    private static SharedPreferences getGlobalPrefs() {
        return AppApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getUserPrefs() {
        return AppApplication.instance.getSharedPreferences(getUserPrefsName(), Context.MODE_PRIVATE);
    }

    /** 存用户内部数据 */
    public static void saveUserPref(String key, String value) {
        SharedPreferences.Editor e = getUserPrefs().edit();
        e.putString(key, value).commit();
    }

    /** 取用户内部数据 */
    public static String getUserPref(String key) {
        return getUserPrefs().getString(key, null);
    }

    /** 删用户内部数据 */
    public static void removeUserPref(String key) {
        SharedPreferences.Editor e = getUserPrefs().edit();
        e.remove(key).commit();
    }

    /** 存全局数据 */
    public static void saveGlobalPref(String key, String value) {
        SharedPreferences.Editor e = getGlobalPrefs().edit();
        e.putString(key, value).commit();
    }

    /** 取全局数据 */
    public static String getGlobalPref(String key) {
        return getGlobalPrefs().getString(key, null);
    }

    /** 删全局数据 */
    public static void removeGlobalPref(String key) {
        SharedPreferences.Editor e = getGlobalPrefs().edit();
        e.remove(key).commit();
    }

}
