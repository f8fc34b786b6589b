/*
 * Wraps a ResultCallback to turn a raw JSON response string into a list of ProductSys, each with
 * its ProductSysItem parsed from its own productJson string. The wrapped callback gets exactly one
 * call. It receives the list on success, "error" for a null response or when resultObj ends up
 * null, and "failed" if parsing throws.
 */
package com.cyrodex.idaishu.activity.editpro.loader;

import com.alibaba.fastjson.JSON;
import com.cyrodex.idaishu.bean.ProductSys;
import com.cyrodex.idaishu.bean.ProductSysItem;
import com.cyrodex.idaishu.client.JsonUtil;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.TaskResult;

import java.util.List;

class ProductListCallback implements ResultCallback {

    private final ResultCallback callback;

    ProductListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {

        if (result != null) {
            TaskResult parsedResult;
            Object outcome;
            try {
                // The response must be a String; any other type fails the cast and is reported as
                // "failed".
                parsedResult = JsonUtil.parseObject((String) result, TaskResult.class);

                if (parsedResult.result != null) {
                    List<ProductSys> products = JSON.parseArray(
                            parsedResult.result, ProductSys.class);
                    for (int i = 0; i < products.size(); i++) {
                        // Products without productJson keep a null ProductSysItem.
                        if (products.get(i).getProductJson() != null) {
                            products.get(i).setProductSysItem(JSON.parseObject(
                                    products.get(i).getProductJson(), ProductSysItem.class));
                        }
                    }
                    parsedResult.resultObj = products;
                }

                if (parsedResult.resultObj != null) {
                    outcome = parsedResult.resultObj;
                } else {
                    outcome = "error";
                }
            } catch (Exception e) {
                e.printStackTrace();
                outcome = "failed";
            }
            // Called outside the try, so an exception thrown by the wrapped callback is not turned
            // into "failed".
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }

}
