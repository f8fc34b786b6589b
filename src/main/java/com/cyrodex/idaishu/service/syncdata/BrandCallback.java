/*
 * Adapts a raw response for the Brand type by passing it, with Brand.class and the wrapped
 * callback, to JsonParsUtil.JsonPars, which parses it and reports the outcome.
 */
package com.cyrodex.idaishu.service.syncdata;

import com.cyrodex.idaishu.bean.Brand;
import com.cyrodex.idaishu.client.JsonParsUtil;
import com.cyrodex.idaishu.client.ResultCallback;

class BrandCallback implements ResultCallback {
    private final ResultCallback callback;

    BrandCallback(ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result)
    {
        JsonParsUtil.JsonPars(result, Brand.class, callback);
    }
}
