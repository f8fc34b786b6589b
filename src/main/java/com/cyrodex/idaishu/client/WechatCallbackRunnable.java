/*
 * Passes a prepared WechatResult to its listener when run; unlike the Wechat cancel, error and
 * success runnables, it keeps no outer reference.
 */
package com.cyrodex.idaishu.client;

class WechatCallbackRunnable implements Runnable {
	private final WechatClient.WechatResultListener callback;
	private final WechatClient.WechatResult result;

	WechatCallbackRunnable(WechatClient.WechatResultListener callback,
			WechatClient.WechatResult result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.onResult(result);
	}
}
