/*
 * Hands the reply to JsonParsUtil.JsonParsTaskResult, which delivers the parsed TaskResult only
 * when its rspCode is 0.
 */
package com.cyrodex.idaishu.client;

class TaskResultCallback implements ResultCallback {
    private final ResultCallback callback;
    TaskResultCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        JsonParsUtil.JsonParsTaskResult(result, callback);
    }
}
