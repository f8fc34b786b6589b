/*
 * Wraps a ResultCallback and turns a raw reply into one AccountHistory bean bound from the JSON
 * object under "result". A null reply or a JSON parse failure hands on the string "error" instead.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.AccountHistory;

import org.json.JSONException;
import org.json.JSONObject;

class AccountHistoryCallback implements ResultCallback {
    private final ResultCallback callback;
    AccountHistoryCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        // A null reply is what ReTokenResponseHandler delivers when a request fails.
        if (result != null) {
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final JSONObject successJson = jsonObject.getJSONObject("result");
                callback.onResult(JsonUtil.parseBean(successJson.toString(), AccountHistory.class));

            } catch (JSONException e) {
                callback.onResult("error");
            }
        } else {
            callback.onResult("error");
        }
    }
}
