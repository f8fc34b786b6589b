/*
 * Wraps another ResultCallback and forwards the reply's "result" array parsed into HotDestination
 * beans. There are three outcomes: the list itself, "failed" when CommonUtils.isListEmpty reports
 * the parsed list empty, and "error" for a null reply or any JSON or parsing exception.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.HotDestination;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class HotDestinationCallback implements ResultCallback {
    private final ResultCallback callback;

    HotDestinationCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                JSONObject resultObject = new JSONObject(result.toString());
                JSONArray jsonArray = resultObject.getJSONArray("result");
                List<HotDestination> hotDestinationList = JsonUtil.parseList(jsonArray.toString(), HotDestination.class);
                // An empty but well-formed reply is reported as "failed", apart from the "error"
                // given for a malformed one.
                if (CommonUtils.isListEmpty(hotDestinationList)) {
                    outcome = "failed";
                } else {
                    outcome = hotDestinationList;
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
