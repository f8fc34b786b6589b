/*
 * Wraps a ResultCallback and turns a raw reply into a list of Address beans parsed from the JSON
 * array under "result".
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.Address;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AddressListCallback implements ResultCallback {

    private final ResultCallback callback;

    AddressListCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            try {
                final JSONObject jsonObject = new JSONObject(
                        result.toString());
                final String successJson = jsonObject.getJSONArray("result")
                        .toString();
                final List<Address> addressList = JsonUtil.parseList(
                        successJson, Address.class);

                // An empty array gives "failed". That is kept apart from "error", which marks a
                // null reply or a reply without a parsable "result" array.
                callback.onResult(addressList.isEmpty() ? "failed"
                        : addressList);
            } catch (JSONException e) {
                callback.onResult("error");
            }
        } else {
            callback.onResult("error");
        }
    }
}
