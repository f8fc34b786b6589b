/*
 * Converts a raw reply for the wrapped ResultCallback into a list of ProductUser beans taken from
 * the "result" array. A null reply forwards "error", and an empty array or a conversion failure
 * forwards "failed".
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.ProductUser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ProductUserListRetryCallback implements ResultCallback {
    private final ResultCallback callback;

    ProductUserListRetryCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                JSONObject resultObject = new JSONObject(result.toString());
                JSONArray array = resultObject.getJSONArray("result");
                // Throwing on an empty array sends it to the catch, so zero products yields
                // "failed" rather than an empty list.
                if (array.length() < 1) {
                    throw new Exception();
                }
                List<ProductUser> products = JsonUtil.parseList(array.toString(), ProductUser.class);
                outcome = products;
            } catch (Exception e) {
                outcome = "failed";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
