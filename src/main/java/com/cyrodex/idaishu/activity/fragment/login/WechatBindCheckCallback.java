/*
 * Checks the account returned for the entered phone before linking WeChat. If the UserInfo has no
 * WeChat id, the fragment's verifier sends an SMS code using the fragment's inputs and button.
 * Otherwise the user is told the number is already linked, and a result that is not a UserInfo
 * shows the connection error.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

class WechatBindCheckCallback implements ResultCallback {
    final RegistWechatFragment fragment;

    WechatBindCheckCallback(RegistWechatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof UserInfo) {
            if (ValidateUtils.isEmpty(((UserInfo) result).getWechatId())) {
                fragment.verifier.sendCode(fragment.mobileInput, fragment.codeInput, fragment.sendCodeButton, fragment.activity);
            } else {
                ToastUtils.showLongToast("该手机号码已关联过微信账号,请使用其他号码");
            }
        } else {
            ToastUtils.showLongToastRes(R.string.toast_conn_error);
        }
    }
}
