/*
 * Completes the automatic login after WeChat registration. A UserInfo result opens the session,
 * and any other result opens the manual login dialog on the parent fragment's activity.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.common.SessionManager;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class WechatAutoLoginCallback implements ResultCallback {
    final WechatRegisterResultCallback parent;

    WechatAutoLoginCallback(WechatRegisterResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof UserInfo) {
            SessionManager.onLogin((UserInfo) result);
            ToastUtils.showLongToast("自动登录成功");
        } else {
            CommonUtils.showDialogFragment(new LoginFragment(), parent.fragment.activity);
            ToastUtils.showLongToast("自动登录失败,请尝试手动登");
        }
    }
}
