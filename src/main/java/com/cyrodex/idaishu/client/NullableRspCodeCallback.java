/*
 * Maps the reply's "rspCode" to "success" when it is 0. Any other code, a parse failure or a null
 * reply is handed on as null, so the receiver checks for null rather than for an error string.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class NullableRspCodeCallback implements ResultCallback {

    private final ResultCallback callback;

    NullableRspCodeCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final int rspCode = jsonObject.getInt("rspCode");
                outcome = rspCode == 0 ? "success" : null;

            } catch (Exception e) {
                outcome = null;
            }
            callback.onResult(outcome);
        } else {
            callback.onResult(null);
        }
    }
}
