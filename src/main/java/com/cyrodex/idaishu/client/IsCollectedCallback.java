/*
 * Reports whether a product is in the user's collection. rspCode 1 means collected and carries the
 * collect id in "result", rspCode 0 means not collected, and both are passed on as an int pair.
 */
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
            Object outcome;
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                int rspCode = jsonObject.getInt("rspCode");
                if (rspCode == 1 || rspCode == 0) {
                    int collectId = 0;
                    if (rspCode == 1) {
                        collectId = jsonObject.getInt("result");
                    }
                    // Example: {"rspCode":1,"result":42} gives {1, 42}, and {"rspCode":0} gives
                    // {0, 0}, since result is read only for code 1.
                    outcome = new int[]{rspCode, collectId};
                } else {
                    // Any other code goes to the same catch as a parse failure, so callers see
                    // RESULT_CONN_ERROR rather than a distinct failure.
                    throw new Exception();
                }
            } catch (Exception e) {
                outcome = ServerApi.RESULT_CONN_ERROR;
            }
            callback.onResult(outcome);
        } else {
            callback.onResult(ServerApi.RESULT_CONN_ERROR);
        }

    }
}
