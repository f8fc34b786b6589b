/*
 * Reacts to the reply from mobile registration. On "success" it exits the fragment, dismisses the
 * login and mobile-check dialogs, and logs in with the stored phone and password through
 * RegistAutoLoginCallback. On "failed" the phone verification counts as expired and the
 * mobile-check dialog is shown again. A String[] carries a message in element 0.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

/**
 * Regist with mobile.
 */
class RegistResultCallback implements ResultCallback {
    private final String password;
    final RegistFragment fragment;

    RegistResultCallback(RegistFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof String[]) {
            ToastUtils.showLongToast(((String[]) result)[0]);
        } else if (result.toString().equals("success")) {
            fragment.exit();
            ToastUtils.showLongToast("注册成功");
            CommonUtils.dismissFragment(LoginFragment.class.getSimpleName());
            CommonUtils.dismissFragment(CheckMobileToRegistFragment.class.getSimpleName());
            DialogUtils.showLoading(fragment.activity);
            // The phone comes from the fragment's userInfo, and the password is the one captured
            // when this callback was built.
            ServerApi.login(fragment.userInfo.getUserTel(), password, new RegistAutoLoginCallback(this));
        } else if (result.toString().equals("failed")) {
            ToastUtils.showLongToast("手机信息已失效,请重新验证");
            fragment.exit();
            // Any existing mobile-check dialog is dismissed first, so the new instance does not
            // stack on top of it.
            CommonUtils.dismissFragment(CheckMobileToRegistFragment.class.getSimpleName());
            CommonUtils.showDialogFragment(new CheckMobileToRegistFragment(), fragment.activity);
        } else if (result.toString().equals("error")) {
            ToastUtils.showLongToastRes(R.string.toast_conn_error);
        }
    }
}
