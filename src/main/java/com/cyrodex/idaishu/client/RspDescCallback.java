/*
 * Maps a reply to "success" for "rspCode" 0 and to "failed" for code 2. For any other code it
 * hands on the server's "rspDesc" text, while a null or unparsable reply gives "error".
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class RspDescCallback implements ResultCallback {
    private final ResultCallback callback;
    RspDescCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                JSONObject jsonObject = new JSONObject(result.toString());

                final int rspCode = jsonObject.getInt("rspCode");
                // This is read before the code is checked, so a reply without "rspDesc" gives
                // "error" even when rspCode is 0.
                final String rspDesc = jsonObject.getString("rspDesc");

                if (rspCode == 0) {
                    outcome = "success";
                } else {
                    if(rspCode == 2){
                        outcome = "failed";
                    }else{
                        // The text is wrapped in a one-element array so the receiver can tell a
                        // server message from the fixed status strings by type. For example,
                        // rspCode 5 with rspDesc "x" hands on {"x"}.
                        outcome = new String[]{rspDesc};
                    }
                }
            } catch (Exception e) {
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
