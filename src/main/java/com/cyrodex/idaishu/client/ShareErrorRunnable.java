/*
 * Posted to the UI thread by ShareActionListener.onError; passes the prepared error result, code
 * -1, to the listener unchanged.
 */
package com.cyrodex.idaishu.client;

class ShareErrorRunnable implements Runnable {

	final ShareActionListener outer;
	private final WechatClient.WechatResultListener callback;
	private final WechatClient.WechatResult result;

	ShareErrorRunnable(ShareActionListener shareactionlistener,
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
