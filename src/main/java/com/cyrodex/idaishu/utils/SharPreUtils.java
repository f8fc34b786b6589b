/*
 * Wraps one SharedPreferences file per logged-in user behind a lazily created shared instance. It
 * gives synchronized typed getters and setters, and each write goes through commit. The file name
 * comes from UserSession's user id when the instance is built. The instance stays bound to that
 * user's file until release clears it, and the next getInstance then builds a new one.
 */
package com.cyrodex.idaishu.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharPreUtils
{

    /**
     * Cached instance. A later login does not change which file it reads until release drops it.
     */
    private static SharPreUtils instance = null;

    private static String getPrefsFileName() {
        String userId = UserSession.getUserId();
        // With no logged-in user the id is empty, so all anonymous data shares xml_0. Otherwise,
        // for user id 42 the file is xml_42.
        return ValidateUtils.isEmpty(userId) ? "xml_0" : ("xml_" + userId);
    }

    public static SharPreUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharPreUtils(context);
        }
        return instance;
    }

    /**
     * 释放资源
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    private SharedPreferences sp;

    /**
     * This public constructor builds an independent wrapper that bypasses the cached instance.
     */
    public SharPreUtils(Context context) {
        sp = context.getSharedPreferences(getPrefsFileName(), Context.MODE_PRIVATE);
    }

    /**
     * 存储string类型键值
     *
     * @param key
     * @param value
     */
    public synchronized void putString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes to storage synchronously before returning, so each put blocks the calling
        // thread until the data is stored.
        editor.commit();
    }

    /**
     * 存储boolean类型键值
     *
     * @param key
     * @param value
     */
    public synchronized void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 存储float类型的键值
     *
     * @param name
     * @param value
     */
    public synchronized void putFloat(String name, float value) {
        this.sp.edit().putFloat(name, value).commit();
    }

    /**
     * 存储int类型的键值
     *
     * @param name
     * @param value
     */
    public synchronized void putInt(String name, int value) {
        this.sp.edit().putInt(name, value).commit();
    }

    /**
     * 存储long类型的键值
     *
     * @param name
     * @param value
     */
    public synchronized void put(String name, long value) {
        this.sp.edit().putLong(name, value).commit();
    }

    /**
     * 删除键值
     *
     *
     * @param name
     */
    public synchronized void remove(String name) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(name);
        editor.commit();
    }

    /**
     * 通过键值获取sp存储的Strnig类型的value
     *
     * @param key
     * @return
     */
    public synchronized String getString(String key) {
        // Missing keys return defaults: an empty string here, 0 for int and long, 0.0f for float
        // and false for boolean. A stored default value therefore cannot be told apart from a
        // missing key.
        return sp.getString(key, "");
    }

    /**
     * 通过键值获取sp存储的integer类型的value
     *
     * @param key
     * @return
     */
    public synchronized int getInt(String key) {
        return sp.getInt(key, 0);
    }

    /**
     * 通过键值获取sp存储的Boolean类型的value
     *
     * @param key
     * @return
     */
    public synchronized boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * 取出Long类型
     *
     * @param key
     * @return
     */
    public synchronized long getLong(String key) {
        return sp.getLong(key, 0);
    }

    /**
     * 取出Float类型
     *
     * @param key
     * @return
     */
    public synchronized float getFloat(String key) {
        return sp.getFloat(key, 0.0f);
    }
}
