/*
 * Wraps another ResultCallback and forwards the reply's "result" array parsed into SystemGoods
 * beans. A null reply, a parse failure or an empty list all forward the same "error" string.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.SystemGoods;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SystemGoodsCallback implements ResultCallback {
    private final ResultCallback callback;

    SystemGoodsCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                JSONObject resultObject = new JSONObject(result.toString());
                JSONArray jsonArray = resultObject.getJSONArray("result");
                List<SystemGoods> list = JsonUtil.parseList(jsonArray.toString(), SystemGoods.class);
                // isEmpty is called directly, so a null list from JsonUtil.parseList would throw
                // here and still end as "error" through the catch.
                if (list.isEmpty()) {
                    outcome = "error";
                } else {
                    outcome = list;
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
