/*
 * Repeats a GET after a token refresh: it takes the new token from the returned UserInfo and
 * resends through HttpSender.get with the original callback.
 */
package com.cyrodex.idaishu.client;

import com.loopj.android.http.RequestParams;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.utils.ToastUtils;

class GetRetokenCallback implements ResultCallback {
	final ClientResponseHandler outer;
	private final String url;
	private final RequestParams params;
	private final ResultCallback callback;

	GetRetokenCallback(ClientResponseHandler outer, String url,
			RequestParams params, ResultCallback callback) {
		this.outer = outer;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
		String token = ((UserInfo) result).getToken();
		String resultUrl = url;
		// A token held as the last path segment is swapped in place, so ".../user/old" becomes
		// ".../user/new"; otherwise the shared params gain a "token" entry.
		if (HttpSender.isLongToken(url)) { // 如果token在url上
			String s = url.substring(0, url.lastIndexOf("/") + 1);
			resultUrl = s + token;
		} else {
			params.put("token", token);
		}
		HttpSender.get(callback, params, resultUrl);// 重新请求
		ToastUtils.ignoreMessage("get : reToken success");
	}
}
