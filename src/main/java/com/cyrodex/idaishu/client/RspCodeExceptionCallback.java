package com.cyrodex.idaishu.client;

import org.json.JSONObject;

/**
 * rspCode 0 gives "success". Other codes, null input and any exception, not only JSON ones, give
 * "error".
 */
class RspCodeExceptionCallback implements ResultCallback {
    private final ResultCallback callback;
    RspCodeExceptionCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result.toString());
                final int rspCode = jsonObject.getInt("rspCode");

                callback.onResult(rspCode == 0 ? "success" : "error");
            } catch (final Exception e) {
                callback.onResult("error");
            }
        } else {
            callback.onResult("error");
        }
    }
}
