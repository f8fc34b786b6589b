/*
 * Wraps another ResultCallback and turns the reply's "result" array into a five-entry list of
 * channels, each picked from the parsed FindPageItemBgUrl items by ServerApi.findChannelByName
 * with a fixed name fragment. A null reply, fewer than five parsed items or any parse error
 * forwards "error" instead.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.FindPageItemBgUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FindPageCallback implements ResultCallback {
    private final ResultCallback callback;

    FindPageCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                JSONObject resultObject = new JSONObject(result.toString());
                JSONArray jsonArray = resultObject.getJSONArray("result");
                List<FindPageItemBgUrl> itemInfoList = JsonUtil.parseList(jsonArray.toString(), FindPageItemBgUrl.class);
                // Too few items is treated as a failure by throwing into the catch block, which
                // maps it to "error".
                if (itemInfoList.size() < 5) {
                    throw new Exception();
                }
                // The order of the five lookups below is the order of the forwarded list, and the
                // raw list stores whatever findChannelByName returns for each fragment.
                List findChannelList = new ArrayList<>(5);
                findChannelList.add(ServerApi.findChannelByName("购物攻略", itemInfoList));
                findChannelList.add(ServerApi.findChannelByName("大家都", itemInfoList));
                findChannelList.add(ServerApi.findChannelByName("潮品", itemInfoList));
                findChannelList.add(ServerApi.findChannelByName("用的", itemInfoList));
                findChannelList.add(ServerApi.findChannelByName("目的地", itemInfoList));
                outcome = findChannelList;
            } catch (Exception e) {
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
