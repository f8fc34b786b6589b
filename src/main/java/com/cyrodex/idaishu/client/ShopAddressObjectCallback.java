/*
 * Does the same as ShopAddressCallback: JsonParsUtil.JsonPars binds the reply to ShopAddress.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.ShopAddress;

class ShopAddressObjectCallback implements ResultCallback {
    private final ResultCallback callback;
    ShopAddressObjectCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        JsonParsUtil.JsonPars(result, ShopAddress.class, callback);
    }
}
