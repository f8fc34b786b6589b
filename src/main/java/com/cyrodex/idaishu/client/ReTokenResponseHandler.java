/*
 * Handles replies to POST requests sent through HttpSender. A reply is trimmed first. When
 * HttpSender judges the request token-bearing, the user is logged in and the reply is a short
 * rspCode 2 answer, the token is renewed through ServerApi.reToken instead of the reply being
 * delivered. Otherwise the loading dialog is hidden and the text goes to the callback.
 */
package com.cyrodex.idaishu.client;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

import org.apache.http.Header;

class ReTokenResponseHandler extends AsyncHttpResponseHandler {
    /**
     * The request's parameters and URL are kept so they can be handed, with the callback, to
     * PostRetokenCallback when the token must be renewed.
     */
    private final RequestParams requestParams;
    private final String method;
    private final ResultCallback resultCallback;

    ReTokenResponseHandler(RequestParams requestParams, String method,
	    ResultCallback resultCallback) {
	this.requestParams = requestParams;
	this.method = method;
	this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	// The reply is decoded with the platform's default charset. Trimming matters because
	// isRspCodeFailed only parses replies of at most 40 characters.
	String result = new String(responseBody);
	result = result.trim(); // 去掉首尾的空格
	if (HttpSender.needsTokenRefresh(requestParams, method)
		&& HttpSender.isRspCodeFailed(result)) {

	    // resultCallback is not called on this path; it is handed on to PostRetokenCallback.
	    // A new login by phone number, as for GET replies (ClientResponseHandler).
	    ServerApi.reToken(UserSession.getUserTel(), new PostRetokenCallback(this,
		    method, requestParams, resultCallback),
		    new CallbackFailureRunnable(this));

	} else {

	    DialogUtils.hideLoading();
	    resultCallback.onResult(result);
	    ToastUtils.ignoreMessage(result);
	}

    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
	    byte[] responseBody, Throwable error) {
	// A failed request reaches the callback as null, which most callbacks in this package turn
	// into "error".
	DialogUtils.hideLoading();
	resultCallback.onResult(null);
	// This guards the toString below. For example, status 0 with no error gives the text "0
	// java.lang.Throwable".
	if (error == null) {
	    error = new Throwable();
	}
	ToastUtils.ignoreMessage(statusCode + "  " + error.toString());
    }
}
