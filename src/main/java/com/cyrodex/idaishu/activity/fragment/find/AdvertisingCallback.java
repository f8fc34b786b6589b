/*
 * Handles the server's find-page ad reply. Any non-String result is shown by the fragment as its
 * ad list and cached under the key that loadAdvertising reads at startup.
 */
package com.cyrodex.idaishu.activity.fragment.find;

import com.cyrodex.idaishu.bean.Advertising;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ObjectFileStore;

import java.util.List;

/** 加载广告回调Handler */
class AdvertisingCallback implements ResultCallback {
	final FindHomePageFragment fragment;

	AdvertisingCallback(FindHomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		// A String result changes nothing, so any cached ads already on screen stay.
		if (!(result instanceof String)) {

			@SuppressWarnings("unchecked")
			// 渲染数据
			List<Advertising> advertisings = (List<Advertising>) result;
			fragment.showAdvertising(advertisings);
			// 缓存数据
			ObjectFileStore.saveObject(result, "findpage_adv");
		}
	}
}
