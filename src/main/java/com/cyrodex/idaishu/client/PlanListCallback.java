/*
 * Parses the reply's "result" array into a list of Plan and forwards it. Unlike OrderListCallback,
 * an empty list and any parse failure both give "failed". So "error" means only that the response
 * itself was null.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PlanListCallback implements ResultCallback {

	private final ResultCallback callback;

	PlanListCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			Object result;
			try {
				JSONObject jsonResponse = new JSONObject(response.toString());
				JSONArray jsonArray = jsonResponse.getJSONArray("result");
				List<Plan> plans = JsonUtil
						.parseList(jsonArray.toString(), Plan.class);
				if (CommonUtils.isListEmpty(plans)) {
					result = "failed";
				} else {
					result = plans;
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
