/*
 * Static wrappers that forward activity lifecycle, page and event calls to the Umeng
 * MobclickAgent, so callers pass a Context or Fragment instead of calling the agent directly.
 */
package com.cyrodex.idaishu.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtils {

	public static void resumeAnalytics(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void pauseAnalytics(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void startPageView(Fragment fragment) {
		// The page name is the fragment's simple class name, so startPageView and endPageView pair
		// up only when both are called with fragments of the same class.
		MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
	}

	public static void endPageView(Fragment fragment) {
		MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
	}

	public static void trackEvent(Context context, String eventName){
	    MobclickAgent.onEvent(context, eventName);
	}
	
	public static void trackEventDetail(Context context, String eventId, String eventName, String eventLabel){
	}
	
}
