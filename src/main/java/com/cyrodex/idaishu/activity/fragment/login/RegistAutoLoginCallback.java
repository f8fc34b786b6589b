/*
 * Handles the login that runs right after mobile registration. A UserInfo result starts the
 * session, "error" reopens the manual login dialog on the registering fragment's activity, and a
 * String[] shows its first element as a message.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.common.SessionManager;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class RegistAutoLoginCallback implements ResultCallback {
    final RegistResultCallback registCallback;

    RegistAutoLoginCallback(RegistResultCallback registCallback) {
        this.registCallback = registCallback;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof UserInfo) {
            SessionManager.onLogin((UserInfo) result);
            ToastUtils.showLongToast("自动登录成功");
        } else if (result.toString().equals("error")) {
            ToastUtils.showLongToast("自动登录失败，请尝试手动登录");
            CommonUtils.showDialogFragment(new LoginFragment(), registCallback.fragment.activity);
        } else if (result instanceof String[]) {
            ToastUtils.showLongToast(((String[]) result)[0]);
        }
    }
}
