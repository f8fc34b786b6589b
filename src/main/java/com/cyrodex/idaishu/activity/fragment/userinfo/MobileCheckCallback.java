/*
 * Handles the check that a new phone number is free before a verification code is sent. A UserInfo
 * with an empty user name means nobody owns the number, so a code is sent through the fragment's
 * verifier.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

class MobileCheckCallback implements ResultCallback {
	final ChangeMobileFragment mobileFragment;
	
	MobileCheckCallback(ChangeMobileFragment changeMobileFragment) {
		mobileFragment = changeMobileFragment;
	}

	@Override
	public void onResult(Object retval) {
		if (retval instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) retval;
			if (ValidateUtils.isEmpty(userInfo.getUserName())) {
				// The verifier gets the number field, code field and button from the change-mobile
				// fragment.
				mobileFragment.verifier.sendCode(mobileFragment.mobileEdit,
						mobileFragment.codeEdit, mobileFragment.codeButton,
						mobileFragment.activity);
			} else {
				// A non-empty user name means the number already belongs to an account.
				ToastUtils.showLongToast("该手机号码已被注册");
			}
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
