/*
 * Extracts the "result" string from a raw JSON reply and hands it to the wrapped ResultCallback,
 * substituting "error" for a null reply or any JSON failure such as a missing key.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class ResultStringRetryCallback implements ResultCallback {
    private final ResultCallback callback;

    ResultStringRetryCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                JSONObject resultObject = new JSONObject(result.toString());
                outcome = resultObject.getString("result");
            } catch (Exception e) {
                outcome = "error";
            }
            // The wrapped callback receives exactly one value per reply.
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
