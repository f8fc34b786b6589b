/*
 * Holds the mobile, password and code from WeChat registration until a result arrives, then shows
 * a loading dialog and has the fragment register with them, the result and the user token.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.DialogUtils;

class WechatRegisterCallback implements ResultCallback {
    private final String mobile;
    private final String password;
    private final String code;
    final RegistWechatFragment fragment;

    WechatRegisterCallback(RegistWechatFragment fragment, String mobile, String password, String code) {
        this.fragment = fragment;
        this.mobile = mobile;
        this.password = password;
        this.code = code;
    }

    @Override
    public void onResult(Object resultMobile) {
        DialogUtils.showLoading(fragment.activity);
        // The result is converted with toString, so a null result throws here before registration
        // starts.
        fragment.registerWithWechat(mobile, password, code, resultMobile.toString(), fragment.userInfo.getToken());
    }
}
