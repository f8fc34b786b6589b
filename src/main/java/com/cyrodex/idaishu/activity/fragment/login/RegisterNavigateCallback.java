/*
 * Handles the login reply after CheckMobileToRegistFragment has checked a code. A UserInfo with an
 * empty user name opens RegistFragment with that UserInfo as argument, and the check dialog stays
 * open. A named user gets an already-registered toast, and any other result gets the
 * connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

class RegisterNavigateCallback implements ResultCallback {
	final CheckMobileToRegistFragment fragment;

	RegisterNavigateCallback(CheckMobileToRegistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		if (object instanceof UserInfo) {
			UserInfo firstLogin = (UserInfo) object;
			if (ValidateUtils.isEmpty(firstLogin.getUserName())) {
				// This local name shadows the field, so this.fragment is used below for the
				// hosting dialog.
				RegistFragment fragment = new RegistFragment();
				fragment.setArgs(firstLogin);
				CommonUtils.showDialogFragment(fragment, this.fragment.activity);
			} else {
				ToastUtils.showLongToast("该手机号已注册,请直接登录");
			}
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
