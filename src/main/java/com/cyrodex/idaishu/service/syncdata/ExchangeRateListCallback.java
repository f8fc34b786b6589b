/*
 * Turns a raw response string into a list of ExchangeRate beans and reports exactly one value to
 * the wrapped callback. A null response and a null parse both give error.
 */
package com.cyrodex.idaishu.service.syncdata;

import com.cyrodex.idaishu.bean.ExchangeRate;
import com.cyrodex.idaishu.client.JsonUtil;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class ExchangeRateListCallback implements ResultCallback {
    private final ResultCallback callback;

    ExchangeRateListCallback(ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result)
    {
        if (result != null) {
            Object outcome;
            try {
                // A non-string response fails this cast, and the catch then reports failed instead
                // of letting the exception escape.
                List<ExchangeRate> books = (List<ExchangeRate>) JsonUtil.parseAuto((String) result, ExchangeRate.class);
                if (books != null) {
                    outcome = books;
                } else {
                    outcome = "error";
                }
            } catch (Exception e) {
                e.printStackTrace();
                outcome = "failed";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }

    }
}
