/*
 * Turns platform events into a WechatResult with WechatClient's success, failure or cancel code.
 * It delivers the result to the listener on the UI thread through the context, which must be an
 * Activity because it is cast. The platform's other arguments are not read.
 */
package com.cyrodex.idaishu.client;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WechatActionListener implements PlatformActionListener {
	private final Context context;
	private final WechatClient.WechatResultListener callback;

	WechatActionListener(Context context,
			WechatClient.WechatResultListener callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		WechatClient.WechatResult result = new WechatClient.WechatResult();
		result.resultCode = WechatClient.CODE_FAILED;
		((Activity) context).runOnUiThread(new WechatErrorRunnable(
				this, callback, result));
	}

	@Override
	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
		WechatClient.WechatResult result = new WechatClient.WechatResult();
		result.resultCode = WechatClient.CODE_SUCCESS;
		// getDb reads the platform's stored account data; these fields are filled only on
		// completion, so error and cancel results carry none of them.
		result.userId = arg0.getDb().getUserId();
		result.userHead = arg0.getDb().getUserIcon();
		result.userName = arg0.getDb().getUserName();
		result.userGender = arg0.getDb().getUserGender();

		((Activity) context).runOnUiThread(new WechatSuccessRunnable(
				this, callback, result));
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		WechatClient.WechatResult result = new WechatClient.WechatResult();
		result.resultCode = WechatClient.CODE_CANCELLED;
		((Activity) context).runOnUiThread(new WechatCancelRunnable(
				this, callback, result));
	}

}
