/*
 * Reads four counts from the reply's "rspDesc" object, not from "result", and hands them on as an
 * int array. Any failure gives "error", including a missing key or a non-numeric value.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class CountsCallback implements ResultCallback {

    private final ResultCallback callback;

    CountsCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final JSONObject successJson = jsonObject.getJSONObject("rspDesc");

                // The array's order is the only label the counts carry. For example, index 3
                // always holds the value under "订单数", so the four assignments below must keep
                // their order.
                final int[] countsArray = new int[4];

                countsArray[0] = successJson.getInt("商品库");
                countsArray[1] = successJson.getInt("心愿单");
                countsArray[2] = successJson.getInt("收藏数");
                countsArray[3] = successJson.getInt("订单数");

                outcome = countsArray;
            } catch (final Exception e) {
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
