/*
 * Turns the JSON array under "result" into a list of JMessage beans. An empty list gives "failed",
 * while a null or unparsable reply gives "error".
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.JMessage;

import java.util.List;

import org.json.JSONObject;

class MessageListCallback implements ResultCallback {
    private final ResultCallback callback;
    MessageListCallback( final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                final JSONObject jsonObject = new JSONObject(result.toString());
                final String successJson = jsonObject.getJSONArray("result").toString();
                final List<JMessage> messageList = JsonUtil.parseList(successJson, JMessage.class);

                outcome = messageList.isEmpty() ? "failed" : messageList;
            } catch (final Exception e) {
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
