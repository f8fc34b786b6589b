/*
 * Wraps another ResultCallback and forwards only the string under the reply's "result" key, or
 * "error" when the reply is null, is not JSON or lacks that key.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class ResultStringCallback implements ResultCallback {
    private final ResultCallback callback;

    ResultStringCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        String retResult;
        if (result != null) {
            try {
                JSONObject resultObject = new JSONObject(result.toString());
                retResult = resultObject.getString("result");
            } catch (Exception e) {
                retResult = "error";
            }
            // Each reply leads to exactly one onResult call, on either branch.
            callback.onResult(retResult);
        } else {
            callback.onResult("error");
        }
    }
}
