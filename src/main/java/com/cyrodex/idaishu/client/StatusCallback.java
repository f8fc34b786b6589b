/*
 * Reduces a reply to a status word: rspCode 0 gives "success" and any other code gives "failed". A
 * missing code, an unparsable body or a null response gives "error".
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class StatusCallback implements ResultCallback {

	private final ResultCallback callback;

	StatusCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			String status;
			try {
				JSONObject json = new JSONObject(response.toString());
				int rspCode = json.getInt("rspCode");
				status = rspCode == 0 ? "success" : "failed";
			} catch (Exception e) {
				status = "error";
			}
			callback.onResult(status);
		} else {
			callback.onResult("error");
		}
	}

}
