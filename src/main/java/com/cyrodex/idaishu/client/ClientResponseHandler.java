/*
 * Receives the async reply for one request and passes the trimmed body text to the callback. If
 * HttpSender says the request needs a fresh token and the body reports a failed rspCode, it asks
 * ServerApi for a new token instead. GetRetokenCallback then repeats the request as a GET with the
 * same callback.
 */
package com.cyrodex.idaishu.client;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

import org.apache.http.Header;

class ClientResponseHandler extends AsyncHttpResponseHandler {
	private final RequestParams params;
	private final String url;
	private final ResultCallback callback;

	ClientResponseHandler(RequestParams params, String url,
			ResultCallback callback) {
		this.params = params;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] buffer) {
		// Decodes with the platform default charset and trims surrounding whitespace before the
		// rspCode check and delivery.
		String s = new String(buffer).trim();
		if (HttpSender.needsTokenRefresh(params, url) && HttpSender.isRspCodeFailed(s)) {
			ServerApi.reToken(UserSession.getUserTel(),
					new GetRetokenCallback(this, url, params, callback),
					new ClientFailureRunnable(this));
		} else {
			DialogUtils.hideLoading();

			callback.onResult(s);

			ToastUtils.ignoreMessage(s);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] header, byte[] buffer, Throwable throwable) {
		DialogUtils.hideLoading();

		// null is the failure signal that the wrapper callbacks in this package test for.
		callback.onResult(null);

		// ClientFailureRunnable passes a null cause, so a placeholder keeps toString from
		// throwing; status -1 then gives "-1  java.lang.Throwable".
		Throwable cause = throwable != null ? throwable : new Throwable();
		ToastUtils.ignoreMessage((new StringBuilder())
				.append(statusCode)
				.append("  ")
				.append(cause.toString())
				.toString());
	}
}
