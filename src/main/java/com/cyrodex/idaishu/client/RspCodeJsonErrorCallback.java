/*
 * Maps "rspCode" 0 to "success". Any other code, a JSONException or a null reply gives "error", so
 * the receiver sees only these two strings.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONException;
import org.json.JSONObject;

class RspCodeJsonErrorCallback implements ResultCallback {
    private final ResultCallback callback;
    RspCodeJsonErrorCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                final int rspCode = jsonObject.getInt("rspCode");
                callback.onResult(rspCode == 0 ? "success" : "error");
            } catch (final JSONException e) {
                callback.onResult("error");
            }
        } else {
            callback.onResult("error");
        }
    }
}
