/*
 * Maps a reply to its integer result: rspCode 0 delivers "result" boxed as an Integer, and 1
 * delivers "failed". Any other code, an unparsable body or a null response delivers "error".
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class IntCallback implements ResultCallback {

	private final ResultCallback callback;

	IntCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			Object outcome;
			try {
				JSONObject json = new JSONObject(response.toString());
				int rspCode = json.getInt("rspCode");
				if (rspCode == 0) {
					int status = json.getInt("result");
					outcome = status;
				} else if (rspCode == 1) {
					outcome = "failed";
				} else {
					outcome = "error";
				}
			} catch (Exception e) {
				outcome = "error";
			}
			callback.onResult(outcome);
		} else {
			callback.onResult("error");
		}
	}

}
