/*
 * Wraps a ResultCallback and turns a raw reply into a list of AccountHistory beans parsed from the
 * JSON array under "result". The receiver gets the list when it has items and "failed" when
 * CommonUtils finds it empty. It gets "error" when the reply is null or is not JSON with such an
 * array.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.AccountHistory;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AccountHistoryListCallback implements ResultCallback {
    private final ResultCallback callback;
    AccountHistoryListCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final String successJson = jsonObject.getJSONArray("result").toString();
                final List<AccountHistory> wishList = JsonUtil.parseList(successJson, AccountHistory.class);
                callback.onResult(CommonUtils.isListEmpty(wishList) ? "failed" : wishList);
            } catch (JSONException e) {
                callback.onResult("error");
            }
        } else {
            callback.onResult("error");
        }
    }
}
