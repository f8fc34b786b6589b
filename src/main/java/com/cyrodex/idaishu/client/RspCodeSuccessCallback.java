/*
 * Reduces a reply to "success" when its "rspCode" is 0 and to "error" otherwise. That includes a
 * null reply, a missing or non-integer code, and any exception while parsing.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class RspCodeSuccessCallback implements ResultCallback {
    private final ResultCallback callback;
    RspCodeSuccessCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                JSONObject jsonObject = new JSONObject(result.toString());

                final int rspCode = jsonObject.getInt("rspCode");
                outcome = rspCode == 0 ? "success" : "error";

            } catch (final Exception e) {
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
