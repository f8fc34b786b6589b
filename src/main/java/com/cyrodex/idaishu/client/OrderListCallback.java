/*
 * Parses the reply's "result" array into a list of Order and forwards the whole list. An empty
 * list gives "failed". A null response or any exception while parsing, a missing array included,
 * gives "error".
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.Order;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderListCallback implements ResultCallback {

	private final ResultCallback callback;

	OrderListCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(Object response) {
		if (response != null) {
			Object result;
			try {
				JSONObject jsonResponse = new JSONObject(response.toString());
				JSONArray jsonArray = jsonResponse.getJSONArray("result");
				List<Order> result2 = JsonUtil.parseList(jsonArray.toString(),
						Order.class);
				if (result2.isEmpty()) {
					result = "failed";
				} else {
					result = result2;
				}
			} catch (Exception e) {
				result = "error";
			}
			callback.onResult(result);
		} else {
			callback.onResult("error");
		}
	}

}
