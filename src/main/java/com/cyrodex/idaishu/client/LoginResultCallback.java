package com.cyrodex.idaishu.client;

/**
 * Handles the reply of the three logins (by phone, by password, by WeChat) with
 * ServerApi.parseLoginResult: a UserInfo carrying the token, a String[] with the server's message,
 * or the connection-error marker.
 */
class LoginResultCallback implements ResultCallback {
    private final ResultCallback callback;

    LoginResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object response) {
        ServerApi.parseLoginResult(response, callback);
    }
}
