/*
 * Passes the reply, unparsed, to SyncApi.parseLoginResult together with the wrapped callback,
 * which that method answers.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.service.syncdata.SyncApi;

class SyncDataCallback implements ResultCallback {

    private final ResultCallback callback;

    SyncDataCallback(ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onResult(Object json) {
        SyncApi.parseLoginResult(json, callback);
    }
}
