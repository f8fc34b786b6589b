/*
 * Repeats a POST after a token refresh: the new token from the returned UserInfo is put into the
 * request, and HttpSender.post resends it with the original callback.
 */
package com.cyrodex.idaishu.client;

import com.loopj.android.http.RequestParams;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.utils.ToastUtils;

class PostRetokenCallback implements ResultCallback {

	final ReTokenResponseHandler httpCallback;
	private final String url;
	private final RequestParams params;
	private final ResultCallback callback;

	PostRetokenCallback(ReTokenResponseHandler httpcallback, String url,
			RequestParams params, ResultCallback callback) {
		this.httpCallback = httpcallback;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
		String token = ((UserInfo) result).getToken();
		String resultUrl = url;
		// A token held as the last path segment is replaced, so ".../order/old" becomes
		// ".../order/new"; otherwise it goes into params as "token".
		if (HttpSender.isLongToken(url)) { // 如果token在url上面
			String s = url.substring(0, url.lastIndexOf("/") + 1);// 检索最后一次出现的'/',获取在此字符串中的索引
			resultUrl = s + token;
		} else {
			params.put("token", token);
		}
		HttpSender.post(callback, params, resultUrl);
		ToastUtils.ignoreMessage("post : reToken success");
	}

}
