/*
 * Adapts a raw response for the ShopAddress type by passing it, with ShopAddress.class and the
 * wrapped callback, to JsonParsUtil.JsonPars, which parses it and reports the outcome.
 */
package com.cyrodex.idaishu.service.syncdata;

import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.client.JsonParsUtil;
import com.cyrodex.idaishu.client.ResultCallback;

class ShopAddressCallback implements ResultCallback {
    private final ResultCallback callback;

    ShopAddressCallback(ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result)
    {
        JsonParsUtil.JsonPars(result, ShopAddress.class, callback);
    }
}
