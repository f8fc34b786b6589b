/*
 * Compares "rspCode", read as text, with "0". A match gives "success"; any other code, a JSON
 * error or a null reply gives "error". For example, "00" does not match.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONException;
import org.json.JSONObject;

class StringRspCodeCallback implements ResultCallback {
    private final ResultCallback callback;
    StringRspCodeCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                final String rspCode = jsonObject.getString("rspCode");
                callback.onResult("0".equals(rspCode) ? "success" : "error");
            } catch (final JSONException e) {
                    callback.onResult("error");
            }
        } else {
                callback.onResult("error");
        }
    }
}
