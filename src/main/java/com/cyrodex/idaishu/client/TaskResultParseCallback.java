/*
 * Same as TaskResultCallback: JsonParsUtil.JsonParsTaskResult delivers the TaskResult, "error" or
 * "failed".
 */
package com.cyrodex.idaishu.client;

class TaskResultParseCallback implements ResultCallback {
    private final ResultCallback callback;
    TaskResultParseCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        JsonParsUtil.JsonParsTaskResult(result, callback);
    }
}
