/*
 * Reads a single MyBegBuy from the reply's "result" object. It wraps that entry and its
 * ProductUser from getPro() into the two-list SparseArray shape that MyBegBuyProductsCallback
 * produces, so one receiver can handle both.
 */
package com.cyrodex.idaishu.client;

import android.util.SparseArray;

import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.bean.ProductUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class MyBegBuySingleCallback implements ResultCallback {
    private final ResultCallback callback;
    MyBegBuySingleCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final JSONObject successJson = jsonObject.getJSONObject("result");

                final String proJson = successJson.toString();
                final MyBegBuy begBuy = JsonUtil.parseBean(proJson, MyBegBuy.class);
                // If parseBean returned null, this call throws, and the catch below reports
                // "error".
                final ProductUser product = begBuy.getPro();

                final List<MyBegBuy> begBuyList = new ArrayList<MyBegBuy>();
                final List<ProductUser> proList = new ArrayList<ProductUser>();
                begBuyList.add(begBuy);
                proList.add(product);

                // Key 1 holds the one-element product list and key 2 the one-element entry list. A
                // null getPro() still counts as an element.
                final SparseArray<List<?>> resultLists = new SparseArray<List<?>>();
                resultLists.put(1, proList);
                resultLists.put(2, begBuyList);

                boolean isEmpty = proList.isEmpty() || begBuyList.isEmpty();
                outcome = isEmpty ? "error" : resultLists;

            } catch (final Exception e) {
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
