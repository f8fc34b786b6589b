/*
 * Wraps a ResultCallback and turns the JSON array under "result" into a list of BegBuyModel beans.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.BegBuyModel;

import java.util.List;

import org.json.JSONObject;

class BegBuyListCallback implements ResultCallback {
    private final ResultCallback callback;
    BegBuyListCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final String successJson = jsonObject.getJSONArray("result").toString();
                final List<BegBuyModel> begBuyList = JsonUtil.parseList(successJson, BegBuyModel.class);

                // Unlike MessageListCallback, an empty list is reported as "error". That is the
                // same value as a null or unparsable reply, so the receiver cannot tell these
                // cases apart.
                outcome = begBuyList.isEmpty() ? "error" : begBuyList;
            } catch (final Exception e) {
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
                callback.onResult("error");
        }
    }
}
