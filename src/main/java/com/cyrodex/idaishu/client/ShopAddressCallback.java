/*
 * Hands the reply to JsonParsUtil.JsonPars, which delivers a ShopAddress parsed from its result
 * text, or "error" or "failed".
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.ShopAddress;

class ShopAddressCallback implements ResultCallback {
    private final ResultCallback callback;
    ShopAddressCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        JsonParsUtil.JsonPars(result, ShopAddress.class, callback);
    }
}
