/*
 * Handles the password-login reply for LoginFragment according to the type of the result object. A
 * UserInfo starts the session and closes the dialog. A String array shows its first entry as a
 * toast, and a plain String shows the connection-error toast. Any other type is ignored.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.common.SessionManager;
import com.cyrodex.idaishu.utils.ToastUtils;

class LoginCallback implements ResultCallback {
	final LoginFragment fragment;

	LoginCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		if (object instanceof UserInfo) {
			SessionManager.onLogin((UserInfo) object);
			ToastUtils.showLongToast("登录成功");
			fragment.exit();
		} else if (object instanceof String[]) {
			String[] result = (String[]) object;
			ToastUtils.showLongToast(result[0]);
		} else if (object instanceof String) {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
