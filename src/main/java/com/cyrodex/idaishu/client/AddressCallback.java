/*
 * Turns a reply into an Address. rspCode 1 is passed on as "failed", and any other code has its
 * "result" object parsed by JsonUtil.parseBean. A null response, a non-JSON body, or a body
 * without rspCode or result gives "error".
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.Address;

import org.json.JSONException;
import org.json.JSONObject;

class AddressCallback implements ResultCallback {

	private final ResultCallback callback;

	AddressCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			JSONObject jsonResponse;
			try {
				jsonResponse = new JSONObject(response.toString());
				if (jsonResponse.getInt("rspCode") == 1) {
					callback.onResult("failed");
				} else {
					JSONObject result = jsonResponse.getJSONObject("result");
					Object address = JsonUtil.parseBean(result.toString(),
							 Address.class);
					callback.onResult(address);
				}
			} catch (JSONException e) {
				callback.onResult("error");
			}
		} else {
			callback.onResult("error");
		}
	}

}
