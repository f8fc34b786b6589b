/*
 * Posted to the UI thread by WechatActionListener.onComplete; passes the CODE_SUCCESS result with
 * the user's id, icon, name and gender to the listener.
 */
package com.cyrodex.idaishu.client;

class WechatSuccessRunnable implements Runnable {
	final WechatActionListener outer;
	private final WechatClient.WechatResultListener callback;
	private final WechatClient.WechatResult result;

	WechatSuccessRunnable(WechatActionListener wechataction,
			WechatClient.WechatResultListener callback, WechatClient.WechatResult result) {
		outer = wechataction;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.onResult(result);// 执行回调
	}
}
