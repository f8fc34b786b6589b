/*
 * Wraps another ResultCallback and forwards the reply's "result" array parsed into SystemGoods
 * beans. Unlike SystemGoodsCallback, a parsed list that CommonUtils.isListEmpty reports empty
 * forwards "failed", while a null reply or any JSON or parsing exception forwards "error".
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SystemGoodsStrictCallback implements ResultCallback {
    private final ResultCallback callback;

    SystemGoodsStrictCallback(ResultCallback callback) {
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
                // The emptiness check goes through CommonUtils rather than isEmpty, so the
                // helper's rule decides between forwarding the list and forwarding "failed".
                if (CommonUtils.isListEmpty(list)) {
                    outcome = "failed";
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
