/*
 * Posted to the UI thread by WechatActionListener.onCancel; passes the result coded
 * WechatClient.CODE_CANCELLED to the listener unchanged.
 */
package com.cyrodex.idaishu.client;

class WechatCancelRunnable implements Runnable {
	final WechatActionListener outer;
	private final WechatClient.WechatResultListener callback;
	private final WechatClient.WechatResult result;

	WechatCancelRunnable(WechatActionListener wechataction,
			WechatClient.WechatResultListener callback, WechatClient.WechatResult result) {
		outer = wechataction;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.onResult(result);
	}
}
