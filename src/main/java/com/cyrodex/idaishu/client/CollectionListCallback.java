/*
 * Parses the server's collection list reply. The JSON "result" array becomes a List of Collection
 * beans that is passed on, while an empty list, a bad reply or no reply becomes a status string.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.Collection;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.List;

import org.json.JSONObject;

class CollectionListCallback implements ResultCallback {
    private final ResultCallback callback;

    CollectionListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object response) {
        if (response != null) {
            Object outcome;
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                // A missing or non-array "result" throws here and ends as RESULT_CONN_ERROR.
                List<Collection> list = JsonUtil.parseList(jsonObject.getJSONArray("result").toString(), Collection.class);
                // A list that isListEmpty calls empty is reported as RESULT_FAILED, so the wrapped
                // callback must check whether it got a List or a status string.
                outcome = CommonUtils.isListEmpty(list) ? ServerApi.RESULT_FAILED : list;
            } catch (Exception e) {
                outcome = ServerApi.RESULT_CONN_ERROR;
            }
            callback.onResult(outcome);
        } else {
            callback.onResult(ServerApi.RESULT_CONN_ERROR);
        }
    }
}
