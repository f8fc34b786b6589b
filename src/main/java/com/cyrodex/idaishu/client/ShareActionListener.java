/*
 * Turns share platform events into a WechatResult and delivers it to the listener on the UI thread
 * through the context, which must be an Activity because it is cast. Completion gives code 1 with
 * the platform user id, an error gives -1 and a cancel gives -2. The platform's other arguments
 * are not read.
 */
package com.cyrodex.idaishu.client;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
	private final Context context;
	private final WechatClient.WechatResultListener callback;

	ShareActionListener(Context context,
			WechatClient.WechatResultListener callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		WechatClient.WechatResult result = new WechatClient.WechatResult();
		result.resultCode = -1;
		((Activity) context).runOnUiThread(new ShareErrorRunnable(
				this, callback, result));
	}

	@Override
	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
		WechatClient.WechatResult result = new WechatClient.WechatResult();
		result.resultCode = 1;
		// The id comes from the platform's stored account data.
		result.userId = arg0.getDb().getUserId();

		((Activity) context).runOnUiThread(new ShareSuccessRunnable(
				this, callback, result));
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		WechatClient.WechatResult result = new WechatClient.WechatResult();
		result.resultCode = -2;
		((Activity) context).runOnUiThread(new ShareCancelRunnable(
				this, callback, result));
	}

}
