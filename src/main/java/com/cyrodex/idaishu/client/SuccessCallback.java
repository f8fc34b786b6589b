/*
 * Reduces a reply to "success" when rspCode is 0 or 1, and to "failed" for any other code. Unlike
 * StatusCallback, code 1 counts as success and a bad body as failed, so only a null response gives
 * "error".
 */
package com.cyrodex.idaishu.client;

import org.json.JSONException;
import org.json.JSONObject;

class SuccessCallback implements ResultCallback {

	private final ResultCallback callback;

	SuccessCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			try {
				JSONObject json = new JSONObject(response.toString());
				int rspCode = json.getInt("rspCode");
				Object result;
				if (rspCode == 0 || rspCode == 1) {
					result = "success";
				} else {
					result = "failed";
				}
				callback.onResult(result);
			} catch (JSONException e) {
				// A body that fails to parse or has no integer rspCode counts as failed.
				callback.onResult("failed");
			}
		} else {
			callback.onResult("error");
		}
	}

}
