/*
 * Forwards any result except "error" to the delegate as a string, and shows the connection-error
 * toast for "error".
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

class ErrorFilterCallback implements ResultCallback {
    private final ResultCallback delegate;
    final RegistWechatFragment fragment;

    ErrorFilterCallback(RegistWechatFragment fragment, ResultCallback delegate) {
        this.fragment = fragment;
        this.delegate = delegate;
    }

    @Override
    public void onResult(Object result) {
        // The result must be non-null, since toString is called on it, and the delegate always
        // gets the string form rather than the original object.
        if (!result.toString().equals("error")) {
            delegate.onResult(result.toString());
        } else {
            ToastUtils.showLongToastRes(R.string.toast_conn_error);
        }
    }
}
