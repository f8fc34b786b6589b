/*
 * Handles the code-login reply for LoginCodeFragment. A UserInfo with an empty user name opens
 * RegistFragment with that UserInfo as argument and closes this dialog. A named user starts the
 * session, closes this dialog and dismisses the fragment found under LoginFragment's simple name.
 * Any other result shows the connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.common.SessionManager;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

class LoginCodeCallback implements ResultCallback {
	final LoginCodeFragment fragment;

	LoginCodeCallback(LoginCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		if (object instanceof UserInfo) {
			UserInfo firstLogin = (UserInfo) object;
			if (ValidateUtils.isEmpty(firstLogin.getUserName())) {
				RegistFragment registFragment = new RegistFragment();
				registFragment.setArgs(firstLogin);
				CommonUtils.showDialogFragment(registFragment, fragment.activity);
				ToastUtils.showLongToast("请先完善个人信息");
				fragment.exit();
			} else {
				SessionManager.onLogin((UserInfo) object);
				ToastUtils.showLongToast("登录成功");
				fragment.exit();
				CommonUtils.dismissFragment(LoginFragment.class.getSimpleName());
			}
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
