/*
 * Turns the reply's "result" JSON array into SystemGoods beans and hands the list on when
 * CommonUtils finds it non-empty.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.List;

import org.json.JSONObject;

class SystemGoodsListCallback implements ResultCallback {
    private final ResultCallback callback;
    SystemGoodsListCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final String successJson = jsonObject.getJSONArray("result").toString();
                final List<SystemGoods> systemGoodsList = JsonUtil.parseList(successJson, SystemGoods.class);
                if (! CommonUtils.isListEmpty(systemGoodsList)) {
                    outcome = systemGoodsList;
                } else {
                    // Throwing here sends an empty list into the catch, so it gets the same
                    // "failed" as a parse error. Only a null reply gives "error".
                    throw new Exception();
                }

            } catch (final Exception e) {
                outcome = "failed";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
