/*
 * Handles the reply to WeChat registration. "success" exits the fragment and logs in by mobile
 * alone, and it hands itself to WechatAutoLoginCallback so that callback can reach the fragment's
 * activity. "failed" exits with a toast saying the information has expired, "error" shows the
 * connection error, and other strings are ignored.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

/**
 * Wechat auth and regist with mobile.
 */
class WechatRegisterResultCallback implements ResultCallback {
    private final String mobile;
    final RegistWechatFragment fragment;

    WechatRegisterResultCallback(RegistWechatFragment fragment, String mobile) {
        this.fragment = fragment;
        this.mobile = mobile;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof String) {
            if (result.toString().equals("success")) {
                ToastUtils.showLongToast("注册成功");
                fragment.exit();
                DialogUtils.showLoading(fragment.activity);
                // This login overload takes only the mobile, with no password.
                ServerApi.login(mobile, new WechatAutoLoginCallback(this));
            } else if (result.toString().equals("failed")) {
                ToastUtils.showLongToast("用户信息已失效,请重新操作");
                fragment.exit();
            } else if (result.toString().equals("error")) {
                ToastUtils.showLongToastRes(R.string.toast_conn_error);
            }
        } else {
            ToastUtils.showLongToast(((String[]) result)[0]);
        }
    }
}
