/*
 * Delivers the reply's integer result in a one-element int array. rspCode 0 gives {result},
 * rspCode 1 gives {0}, and any other code, a parse failure or a null response gives "error"; for
 * example {"rspCode":0,"result":5} yields {5}.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class IntArrayCallback implements ResultCallback {

	private final ResultCallback callback;

	IntArrayCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			Object outcome;
			try {
				JSONObject json = new JSONObject(response.toString());
				int rspCode = json.getInt("rspCode");
				if (rspCode == 1 || rspCode == 0) {
					int[] result = new int[1];
					if (rspCode == 0) {
						result[0] = json.getInt("result");
					}
					outcome = result;
				} else {
					throw new Exception();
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
