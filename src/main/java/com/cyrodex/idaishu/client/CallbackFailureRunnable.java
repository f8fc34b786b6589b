/*
 * Reports a failed token refresh to the ReTokenResponseHandler as status -1, with no headers, body
 * or cause.
 */
package com.cyrodex.idaishu.client;

class CallbackFailureRunnable implements Runnable {

	final ReTokenResponseHandler httpCallback;

	CallbackFailureRunnable(ReTokenResponseHandler httpcallback) {
		this.httpCallback = httpcallback;
	}

	@Override
	public void run() {
		httpCallback.onFailure(-1, null, null, null);
	}
}
