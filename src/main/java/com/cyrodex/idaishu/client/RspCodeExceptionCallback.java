/*
 * Behaves as RspCodeErrorCallback does: "success" when "rspCode" is 0, and "error" for any other
 * code, for a null reply and for any exception while parsing.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class RspCodeExceptionCallback implements ResultCallback {
    private final ResultCallback callback;
    RspCodeExceptionCallback( final ResultCallback callback) {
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
