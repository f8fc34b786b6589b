package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.AccountHistory;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Delivers a single AccountHistory, not a list. Parse errors and empty lists both give "failed",
 * and only a null response gives "error".
 */
class AccountHistoryCallback2 implements ResultCallback {

	private final ResultCallback callback;

	AccountHistoryCallback2(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			try {
				JSONObject json = new JSONObject(response.toString());
				JSONArray jsonArray = json.getJSONArray("result");
				List<AccountHistory> accountHistories = JsonUtil
						.parseList(jsonArray.toString(), AccountHistory.class);
				Object result;
				if (CommonUtils.isListEmpty(accountHistories)) {
					result = "failed";
				} else {
					// Only the first entry of "result" is kept, and later entries are dropped.
					result = (Serializable) accountHistories.get(0);
				}
				callback.onResult(result);
			} catch (Exception e) {
				callback.onResult("failed");
			}
		} else {
			callback.onResult("error");
		}
	}

}
