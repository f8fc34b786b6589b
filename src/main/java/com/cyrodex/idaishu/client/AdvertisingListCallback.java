/*
 * Wraps another ResultCallback and turns a raw JSON reply into a list of Advertising entries
 * sorted with ServerApi.AdPositionComparator. The wrapped callback gets that list, or the string
 * "error" when the reply is null, fails to parse or gives an empty list.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.Advertising;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AdvertisingListCallback implements ResultCallback {
    private final ResultCallback callback;

    AdvertisingListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                JSONObject resultObject = new JSONObject(result.toString());
                JSONArray jsonArray = resultObject.getJSONArray("result");
                List<Advertising> ads = JsonUtil.parseList(jsonArray.toString(), Advertising.class);
                if (CommonUtils.isListEmpty(ads)) {
                    outcome = "error";
                } else {
                    // Sorting runs only on a non-empty list, and only a sorted list is ever
                    // forwarded in place of "error".
                    Collections.sort(ads, new ServerApi.AdPositionComparator());
                    outcome = ads;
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
