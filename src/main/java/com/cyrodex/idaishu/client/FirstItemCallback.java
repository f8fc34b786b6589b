/*
 * Forwards the first element of a List result; any other value, null or a string included, becomes
 * "error".
 */
package com.cyrodex.idaishu.client;

import java.util.List;

class FirstItemCallback implements ResultCallback {

	private final ResultCallback callback;

	FirstItemCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object response) {
		if (response instanceof List) {
			List<String> list = (List<String>) response;
			String data = list.get(0);
			callback.onResult(data);
		} else {
			callback.onResult("error");
		}
	}

}
