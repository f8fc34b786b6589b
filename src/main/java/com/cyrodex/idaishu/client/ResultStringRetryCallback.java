package com.cyrodex.idaishu.client;

import org.json.JSONObject;

/**
 * Passes on the "result" string field. A missing field, malformed JSON or null input all give
 * "error".
 */
class ResultStringRetryCallback implements ResultCallback {
    private final ResultCallback callback;

    ResultStringRetryCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                JSONObject resultObject = new JSONObject(result.toString());
                callback.onResult(resultObject.getString("result"));
            } catch (Exception e) {
                callback.onResult("error");
            }
        } else {
            callback.onResult("error");
        }
    }
}
