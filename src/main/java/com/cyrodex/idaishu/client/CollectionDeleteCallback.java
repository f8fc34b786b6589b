/*
 * Turns the raw reply to a collection delete request into one of the three ServerApi status
 * strings and hands it to the wrapped callback.
 */
package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class CollectionDeleteCallback implements ResultCallback {
    private final ResultCallback callback;

    CollectionDeleteCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object response) {
        if (response != null) {
            Object outcome;
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                int rspCode = jsonObject.getInt("rspCode");
                // Any rspCode other than 0 counts as failure; a reply that is not JSON or lacks
                // rspCode lands in the catch as a connection error.
                outcome = rspCode == 0 ? ServerApi.RESULT_SUCCESS : ServerApi.RESULT_FAILED;
            } catch (Exception e) {
                outcome = ServerApi.RESULT_CONN_ERROR;
            }
            // Called outside the try, so an exception thrown by the wrapped callback propagates
            // instead of becoming RESULT_CONN_ERROR.
            callback.onResult(outcome);
        } else {
            callback.onResult(ServerApi.RESULT_CONN_ERROR);
        }
    }
}
