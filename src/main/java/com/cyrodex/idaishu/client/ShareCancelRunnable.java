/*
 * Posted to the UI thread by ShareActionListener.onCancel; passes the prepared cancel result, code
 * -2, to the listener unchanged.
 */
package com.cyrodex.idaishu.client;

class ShareCancelRunnable implements Runnable {
	final ShareActionListener outer;
	private final WechatClient.WechatResultListener callback;
	private final WechatClient.WechatResult result;

	ShareCancelRunnable(ShareActionListener shareactionlistener,
			WechatClient.WechatResultListener callback, WechatClient.WechatResult result) {
		outer = shareactionlistener;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.onResult(result);
	}
}
