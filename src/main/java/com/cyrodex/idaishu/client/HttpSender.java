package com.cyrodex.idaishu.client;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.RequestParams;
import com.cyrodex.idaishu.utils.UserSession;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

public class HttpSender {

    /**
     * One client is shared by all requests, so the retry, timeout and connection limits apply
     * app-wide.
     */
    private static final AsyncHttpClient asyncClient = new AsyncHttpClient() {
	@Override
	protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
		HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
		Context context) {
	    // Each request keeps its connection in a context of its own (the shared one is its parent):
	    // in one shared context a request read another's released connection from it and failed.
	    return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
		    contentType, responseHandler, context);
	}
    };

    static {
	// 设置超时时间和重连次数
	asyncClient.setMaxRetriesAndTimeout(2, 1000 * 6);
	// At most 3 connections are open at once.
	asyncClient.setMaxConnections(3);
    }

    /**
     * POST replies can trigger a token refresh; GET replies go to ClientResponseHandler instead.
     */
    public static void post(final ResultCallback resultCallback,
	    final RequestParams requestParams, final String method) {

	useProxySetting();
	asyncClient.post(method, requestParams, new ReTokenResponseHandler(
		requestParams, method, resultCallback));

    }

    public static void get(ResultCallback resultCallback,
	    RequestParams requestParams, String method) {

	useProxySetting();
	asyncClient.get(method, requestParams, new ClientResponseHandler(
		requestParams, method, resultCallback));
    }

    /**
     * Sends through the JVM's proxy setting (http.proxyHost, http.proxyPort) when it is set. It is
     * read on every request, so a later setting (another port) applies too; without it the URLs'
     * own hosts are used.
     */
    private static void useProxySetting() {
	String host = System.getProperty("http.proxyHost");
	if (host != null) {
	    asyncClient.setProxy(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
	} else {
	    asyncClient.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
	}
    }

    /**
     * A refresh applies only when the request carries a token (as a param or a long method string)
     * and a user is logged in.
     */
    static boolean needsTokenRefresh(RequestParams requestParams, String method) {

	boolean has = hasToken(requestParams) || isLongToken(method);

	boolean isSessionTokenValid = UserSession.isLoggedIn();

	boolean needRe = has && isSessionTokenValid;

	return needRe;
    }

    private static boolean hasToken(RequestParams requestParams) {
	return requestParams == null ? false : requestParams.has("token");
    }

    /**
     * Counts as a token when it has 40+ chars and its last 25 contain no '/'. A 40-char URL ending
     * in "/api/x" does not count. token must be non-null, because length() is called outside the
     * try.
     */
    static boolean isLongToken(String token) {
	boolean islongToken = false;
	if (token.length() >= 40) {
	    try {
		String content = token.substring(token.length() - 25);
		islongToken = !content.contains("/");
	    } catch (Exception e) {
	    }
	}
	return islongToken;
    }

    /**
     * True only for bodies of 40 chars or fewer whose JSON rspCode is 2. An unparseable body
     * counts as not failed.
     */
    static boolean isRspCodeFailed(String result) {
	boolean isRspCodeFailed = false;
	try {

	    if (result.length() <= 40
		    && (new JSONObject(result)).getInt("rspCode") == 2) {
		isRspCodeFailed = true;
	    }

	} catch (Exception e) {
	}
	return isRspCodeFailed;
    }

}
