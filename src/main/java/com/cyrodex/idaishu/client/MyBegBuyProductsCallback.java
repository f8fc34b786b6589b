/*
 * Reads MyBegBuy entries from the "商品" array inside the reply's "result" object. It hands on two
 * parallel lists: the ProductUser that getPro() gives for each entry, and the entries themselves.
 */
package com.cyrodex.idaishu.client;

import android.util.SparseArray;

import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.bean.ProductUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class MyBegBuyProductsCallback implements ResultCallback {
    private final ResultCallback callback;
    MyBegBuyProductsCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final JSONObject successJson = jsonObject.getJSONObject("result");

                final String proJson = successJson.getJSONArray("商品").toString();
                final List<MyBegBuy> begBuyList = JsonUtil.parseList(proJson, MyBegBuy.class);

                // This list is filled in the same order as begBuyList, so index i in both lists
                // refers to the same entry. A null getPro() is added as null.
                final List<ProductUser> productUserList = new ArrayList<ProductUser>(begBuyList.size());

                for (final MyBegBuy myBegBuy : begBuyList) {
                    productUserList.add(myBegBuy.getPro());
                }
                // Key 1 holds the products and key 2 the entries, the same keys
                // MyBegBuySingleCallback uses, so one receiver can read both shapes alike. Key 0
                // is not used.
                final SparseArray<List<?>> resultLists = new SparseArray<List<?>>();
                resultLists.put(1, productUserList);
                resultLists.put(2, begBuyList);

                // Both lists have the same size, so this is true exactly when "商品" is empty, and
                // that case is reported as "error".
                final boolean isEmpty = productUserList.isEmpty() || begBuyList.isEmpty();
                outcome = isEmpty ? "error" : resultLists;

            } catch (final Exception e) {
                // Any exception becomes "error", including a missing "result" or "商品".
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
