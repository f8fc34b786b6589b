package com.cyrodex.idaishu.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    /** 屏幕宽度(像素) */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度(像素) */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 状态栏高度(像素), read from the system dimen; 0 when the system has none. */
    public static int getStatusBarHeight() {
        Resources system = Resources.getSystem();
        int resId = system.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? system.getDimensionPixelSize(resId) : 0;
    }

    /** dp转px, rounded to the nearest pixel. */
    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
