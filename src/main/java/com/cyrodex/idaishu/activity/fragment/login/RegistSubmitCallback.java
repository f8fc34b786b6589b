/*
 * Takes any result other than "error" as a string, shows a loading dialog and passes it to
 * doRegister as the third argument, after the account and password captured at construction.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class RegistSubmitCallback implements ResultCallback {
    private final String account;
    private final String password;
    final RegistFragment fragment;

    RegistSubmitCallback(RegistFragment fragment, String account, String password) {
        this.fragment = fragment;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResult(Object result) {
        // The result must be non-null because toString is called on it.
        if (!result.toString().equals("error")) {
            DialogUtils.showLoading(fragment.activity);
            fragment.doRegister(account, password, result.toString());
        } else {
            ToastUtils.showLongToastRes(R.string.toast_conn_error);
        }
    }
}
