package com.cyrodex.idaishu.client;

import org.json.JSONObject;

class IsCollectedCallback implements ResultCallback {
    private final ResultCallback callback;

    IsCollectedCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object response) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                int rspCode = jsonObject.getInt("rspCode");
                if (rspCode == 1 || rspCode == 0) {
                    int collectId = 0;
                    if (rspCode == 1) {
                        collectId = jsonObject.getInt("result");
                    }
                    callback.onResult(new int[]{rspCode, collectId});
                } else {
                    throw new Exception();
                }
            } catch (Exception e) {
                callback.onResult(ServerApi.RESULT_CONN_ERROR);
            }
        } else {
            callback.onResult(ServerApi.RESULT_CONN_ERROR);
        }

    }
}
