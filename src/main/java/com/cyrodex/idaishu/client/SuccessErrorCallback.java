/*
 * Maps "rspCode" 0 to "success" and every other outcome to "error": another code, a parse failure
 * or a null reply.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class SuccessErrorCallback implements ResultCallback {
    private final ResultCallback callback;
    SuccessErrorCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                final int rspCode = jsonObject.getInt("rspCode");

                if (rspCode == 0) {
                    outcome = "success";
                } else {
                    outcome = "error";
                }
            } catch (final Exception e) {
                // Any exception becomes "error", not only a JSON one, so the callback is called
                // exactly once on every path.
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
