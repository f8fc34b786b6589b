/*
 * Adapts the HTTP reply from HttpSender to ClientLocation.handleGeocodeResponse, carrying the
 * caller's ResultCallback along with it.
 */
package com.cyrodex.idaishu.gps;

import com.cyrodex.idaishu.client.ResultCallback;

// Http response的回调，转交给ClientLocation处理
class GeocodeForwarder implements ResultCallback {

    private final ResultCallback callback;

    GeocodeForwarder(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object response) {
        ClientLocation.handleGeocodeResponse(response, callback);
    }
}
