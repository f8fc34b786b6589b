/*
 * Posted to the UI thread by WechatActionListener.onError; passes the result coded
 * WechatClient.CODE_FAILED to the listener unchanged.
 */
package com.cyrodex.idaishu.client;

class WechatErrorRunnable implements Runnable {
	final WechatActionListener outer;
	private final WechatClient.WechatResultListener callback;
	private final WechatClient.WechatResult result;

	WechatErrorRunnable(WechatActionListener wechataction,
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
