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
            try {
                List<ExchangeRate> books = (List<ExchangeRate>) JsonUtil.parseAuto((String) result, ExchangeRate.class);
                if (books != null) {
                    callback.onResult(books);
                } else {
                    callback.onResult("error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult("failed");
            }
        } else {
            callback.onResult("error");
        }

    }
}
