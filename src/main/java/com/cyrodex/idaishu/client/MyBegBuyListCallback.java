/*
 * Turns the JSON array under "result" into a list of MyBegBuy beans. An empty list gives "failed",
 * while a null or unparsable reply gives "error".
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.MyBegBuy;

import java.util.List;

import org.json.JSONObject;

class MyBegBuyListCallback implements ResultCallback {
    private final ResultCallback callback;
    MyBegBuyListCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final String successJson = jsonObject.getJSONArray("result").toString();
                final List<MyBegBuy> begBuyList = JsonUtil.parseList(successJson, MyBegBuy.class);

                outcome = begBuyList.isEmpty() ? "failed" : begBuyList;
            } catch (final Exception e) {
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
