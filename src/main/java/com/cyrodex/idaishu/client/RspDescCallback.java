package com.cyrodex.idaishu.client;

import org.json.JSONObject;

/**
 * rspCode 0 gives "success" and 2 gives "failed". Other codes pass rspDesc wrapped in a
 * one-element String array.
 */
class RspDescCallback implements ResultCallback {
    private final ResultCallback callback;
    RspDescCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result.toString());

                final int rspCode = jsonObject.getInt("rspCode");
                // rspDesc is read before the code check, so a reply without it becomes "error"
                // even when rspCode is 0.
                final String rspDesc = jsonObject.getString("rspDesc");

                if (rspCode == 0) {
                    callback.onResult("success");
                } else {
                    if(rspCode == 2){
                        callback.onResult("failed");
                    }else{
                        callback.onResult(new String[]{rspDesc});
                    }
                }
            } catch (Exception e) {
                callback.onResult("error");
            }
        } else {
            callback.onResult("error");
        }
    }
}
