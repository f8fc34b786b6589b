/*
 * Maps "rspCode" 0 to "success" and any other code to "failed". Only a JSONException is turned
 * into "failed", and a null reply gives "error", so no reply stays distinct from a rejected one.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONException;
import org.json.JSONObject;

class RspCodeFailedCallback implements ResultCallback {
    private final ResultCallback callback;
    RspCodeFailedCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                final int rspCode = jsonObject.getInt("rspCode");

                    callback.onResult(rspCode == 0 ? "success" : "failed");
            } catch (final JSONException e) {
                callback.onResult("failed");
            }
        } else {
                callback.onResult("error");
        }
    }
}
