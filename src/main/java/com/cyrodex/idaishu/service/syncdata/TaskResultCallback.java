/*
 * Hands a raw response and the wrapped callback to JsonParsUtil.JsonParsTaskResult, which parses
 * it as a task result and reports the outcome.
 */
package com.cyrodex.idaishu.service.syncdata;

import com.cyrodex.idaishu.client.JsonParsUtil;
import com.cyrodex.idaishu.client.ResultCallback;

class TaskResultCallback implements ResultCallback {
    private final ResultCallback callback;

    TaskResultCallback(ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result)
    {
        JsonParsUtil.JsonParsTaskResult(result, callback);
    }
}
