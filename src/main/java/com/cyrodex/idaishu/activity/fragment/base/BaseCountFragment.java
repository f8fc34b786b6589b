/*
 * Base dialog fragment that hands itself to AnalyticsUtils.startPageView and
 * CommonUtils.cacheFragment in onCreate. In onDestroyView it calls AnalyticsUtils.endPageView and
 * drops the cache entry keyed by its simple class name.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;

import com.cyrodex.idaishu.utils.AnalyticsUtils;
import com.cyrodex.idaishu.utils.CommonUtils;

public class BaseCountFragment extends DialogFragment{

	public Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsUtils.startPageView(this);
		CommonUtils.cacheFragment(this);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AnalyticsUtils.endPageView(this);
		CommonUtils.removeCachedFragment(getClass().getSimpleName());
	}
}
