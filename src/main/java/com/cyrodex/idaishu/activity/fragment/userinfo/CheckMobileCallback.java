/*
 * Handles the phone lookup made before a password reset. A returned user with a non-empty user
 * name counts as a registered number and opens ResetPasswordFragment. An empty name shows a
 * "number not registered" toast, and a non-UserInfo reply shows a connection error.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

class CheckMobileCallback implements ResultCallback {
	final CheckMobileToChangePwdFragment checkFragment;

	CheckMobileCallback(
			CheckMobileToChangePwdFragment checkMobileToChangePwdFragment) {
		checkFragment = checkMobileToChangePwdFragment;
	}

	@Override
	public void onResult(Object retval) {
		if (retval instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) retval;
			if (!ValidateUtils.isEmpty(userInfo.getUserName())) {
				ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
				// The looked-up user, including its token, is handed to the reset fragment, which
				// reads it back as its argument.
				resetPasswordFragment.setArgs(userInfo);
				CommonUtils.showDialogFragment(resetPasswordFragment,
						checkFragment.activity);
			} else {
				ToastUtils.showLongToast("该手机号未注册");
			}
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
