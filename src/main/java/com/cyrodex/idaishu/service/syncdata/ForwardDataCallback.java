/*
 * Passes a raw response unchanged to SyncApi.parsePlanProducts, together with the wrapped
 * callback, which receives whatever that parser produces.
 */
package com.cyrodex.idaishu.service.syncdata;

import com.cyrodex.idaishu.client.ResultCallback;

class ForwardDataCallback implements ResultCallback {
    private final ResultCallback callback;

    ForwardDataCallback(ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result)
    {
        SyncApi.parsePlanProducts(result, callback);
    }
}
