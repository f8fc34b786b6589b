/*
 * Reads the reply's "result" field as an int and hands it on as an Integer. A null reply, a
 * missing field or a non-integer value gives "error".
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class IntResultCallback implements ResultCallback {

    private final ResultCallback callback;

    IntResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final int rspCode = jsonObject.getInt("result");
                // The code is boxed, so the receiver tells an Integer from the String "error" by
                // its type.
                outcome = rspCode;
            } catch (Exception e) {
                outcome = "error";
            }
            callback.onResult(outcome);

        } else {
            callback.onResult("error");
        }
    }
}
