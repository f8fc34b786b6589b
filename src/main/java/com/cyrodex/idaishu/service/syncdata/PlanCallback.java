/*
 * Adapts a raw response for the Plan type by passing it, with Plan.class and the wrapped callback,
 * to JsonParsUtil.JsonPars, which parses it and reports the outcome.
 */
package com.cyrodex.idaishu.service.syncdata;

import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.client.JsonParsUtil;
import com.cyrodex.idaishu.client.ResultCallback;

class PlanCallback implements ResultCallback {
    private final ResultCallback callback;

    PlanCallback(ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result)
    {
        JsonParsUtil.JsonPars(result, Plan.class, callback);
    }
}
