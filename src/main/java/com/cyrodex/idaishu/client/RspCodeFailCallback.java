/*
 * Reduces a reply to "success" when its "rspCode" is 0 and to "failed" for any other code or any
 * parse exception. A null reply alone gives "error", so the receiver can tell no reply from a
 * rejected one.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class RspCodeFailCallback implements ResultCallback {
    private final ResultCallback callback;
    RspCodeFailCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                final int rspCode = jsonObject.getInt("rspCode");

                outcome = rspCode == 0 ? "success" : "failed";
            } catch (final Exception e) {
                outcome = "failed";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
