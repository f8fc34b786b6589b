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
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                int rspCode = jsonObject.getInt("rspCode");
                callback.onResult(rspCode == 0 ? ServerApi.RESULT_SUCCESS : ServerApi.RESULT_FAILED);
            } catch (Exception e) {
                callback.onResult(ServerApi.RESULT_CONN_ERROR);
            }
        } else {
            callback.onResult(ServerApi.RESULT_CONN_ERROR);
        }
    }
}
