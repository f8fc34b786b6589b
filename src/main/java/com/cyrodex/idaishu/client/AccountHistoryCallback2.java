/*
 * Turns a raw reply into one AccountHistory for the wrapped callback by parsing the "result" array
 * with JsonUtil and forwarding its first entry. An empty or unparsable array gives "failed". Only
 * a null response, which signals that the request itself failed, gives "error".
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.AccountHistory;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountHistoryCallback2 implements ResultCallback {

	private final ResultCallback callback;

	AccountHistoryCallback2(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			Object result;
			try {
				JSONObject json = new JSONObject(response.toString());
				JSONArray jsonArray = json.getJSONArray("result");
				List<AccountHistory> accountHistories = JsonUtil
						.parseList(jsonArray.toString(), AccountHistory.class);
				if (CommonUtils.isListEmpty(accountHistories)) {
					result = "failed";
				} else {
					result = (Serializable) accountHistories.get(0);
				}
			} catch (Exception e) {
				result = "failed";
			}
			callback.onResult(result);
		} else {
			callback.onResult("error");
		}
	}

}
