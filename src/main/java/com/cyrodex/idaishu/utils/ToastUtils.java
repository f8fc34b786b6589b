/*
 * Shows toasts through the application context, keeping one static reference per slot so a new
 * toast in a slot cancels the previous one. showShortToast and showShortToastRes share a slot and
 * use Toast.LENGTH_LONG; showLongToast and showLongToastRes share the other slot and use
 * Toast.LENGTH_SHORT. Calls must come from a thread with a Looper, normally the UI thread.
 */
package com.cyrodex.idaishu.utils;

import android.widget.Toast;

import com.cyrodex.idaishu.AppApplication;

public class ToastUtils {

    private static Toast shortToast; // 长时toast的引用

    private static Toast longToast; // 短时toast的引用

    /** 显示长时toast,会取消上一个 */
    public static void showShortToast(String info) {
        if (shortToast != null) {
            shortToast.cancel();
        }
        shortToast = Toast.makeText(AppApplication.instance, info, Toast.LENGTH_LONG);
        shortToast.show();
    }

    /** 显示短时toast,会取消上一个 */
    public static void showLongToast(String info) {
        if (longToast != null) {
            longToast.cancel();
        }
        longToast = Toast.makeText(AppApplication.instance, info, Toast.LENGTH_SHORT);
        longToast.show();
    }

    /** 显示长时toast,会取消上一个 */
    public static void showShortToastRes(int strRes) {
        if (shortToast != null) {
            shortToast.cancel();
        }
        String info = AppApplication.instance.getString(strRes);
        shortToast = Toast.makeText(AppApplication.instance, info, Toast.LENGTH_LONG);
        shortToast.show();
    }

    /** 显示短时toast,会取消上一个 */
    public static void showLongToastRes(int infoRes) {
        if (longToast != null) {
            longToast.cancel();
        }
        String info = AppApplication.instance.getString(infoRes);
        longToast = Toast.makeText(AppApplication.instance, info, Toast.LENGTH_SHORT);
        longToast.show();
    }

    /** 忽略消息 */
    public static void ignoreMessage(String info) {
    }

    /**
     * 显示非受管toast,就是显示了不会销毁,可连续显示
     */
    public static void showUnmanagedToast(String info) {
        // Not stored, so the other methods never cancel it and several can queue one after
        // another.
        Toast.makeText(AppApplication.instance, info, Toast.LENGTH_SHORT).show();
    }

}
