/*
 * Passes the reply on as its toString() text, and a null reply as null, so the receiver always
 * sees a String or null.
 */
package com.cyrodex.idaishu.client;

class StringPassCallback implements ResultCallback {
    private final ResultCallback callback;

    StringPassCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            callback.onResult(result.toString());
        } else {
            callback.onResult(null);
        }
    }
}
