/*
 * Handles the number check for CheckMobileToRegistFragment. A UserInfo without a user name counts
 * as unregistered and triggers sending the SMS code through the fragment's helper and views. A
 * named user gets an already-registered toast. Any other result shows the connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

class MobileCheckCallback implements ResultCallback {
	final CheckMobileToRegistFragment fragment;

	MobileCheckCallback(CheckMobileToRegistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object object) {
		if (object instanceof UserInfo) {
			UserInfo firstLogin = (UserInfo) object;
			if (ValidateUtils.isEmpty(firstLogin.getUserName())) {
				fragment.verifier.sendCode(fragment.mobileInput, fragment.codeInput, fragment.sendCodeButton,fragment.activity);
			} else {
				ToastUtils.showLongToast("该手机号已注册,请直接登录");
			}
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
