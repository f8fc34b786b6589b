/*
 * Adapts a raw response for the Region type by passing it, with Region.class and the wrapped
 * callback, to JsonParsUtil.JsonPars, which parses it and reports the outcome.
 */
package com.cyrodex.idaishu.service.syncdata;

import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.client.JsonParsUtil;
import com.cyrodex.idaishu.client.ResultCallback;

class RegionCallback implements ResultCallback {
    private final ResultCallback callback;

    RegionCallback(ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result)
    {
        JsonParsUtil.JsonPars(result, Region.class, callback);
    }
}
