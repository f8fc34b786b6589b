/*
 * Hands the raw HTTP response straight to JsonParsUtil.JsonParsTaskResult, which parses it and
 * delivers the outcome to the wrapped callback.
 */
package com.cyrodex.idaishu.service.syncdata;

import com.cyrodex.idaishu.client.JsonParsUtil;
import com.cyrodex.idaishu.client.ResultCallback;

class JsonResultCallback implements ResultCallback {
	private final ResultCallback callback;

	JsonResultCallback(ResultCallback listener) {
		callback = listener;
	}

	@Override
	public void onResult(Object source) {
		JsonParsUtil.JsonParsTaskResult(source, callback);
	}
}
