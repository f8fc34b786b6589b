/*
 * Posted to the UI thread by ShareActionListener.onComplete; passes the completion result, code 1
 * with the user id, to the listener unchanged.
 */
package com.cyrodex.idaishu.client;

class ShareSuccessRunnable implements Runnable {
	final ShareActionListener outer;
	private final WechatClient.WechatResultListener callback;
	private final WechatClient.WechatResult result;

	ShareSuccessRunnable(ShareActionListener shareactionlistener,
			WechatClient.WechatResultListener callback, WechatClient.WechatResult result) {
		outer = shareactionlistener;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.onResult(result);// 执行回调
	}
}
