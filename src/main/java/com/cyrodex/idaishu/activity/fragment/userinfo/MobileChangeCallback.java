/*
 * Handles the reply to changing the phone number. Success stores the new number in the session and
 * updates the cached profile fragment, then closes. The other replies are "error", a String[]
 * meaning the number is taken, or anything else, shown as an internal error.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

class MobileChangeCallback implements ResultCallback {
	final ChangeMobileFragment mobileFragment;
	private final String newMobile;
	
	MobileChangeCallback(ChangeMobileFragment changeMobileFragment,
			String mobile) {
		mobileFragment = changeMobileFragment;
		newMobile = mobile;
	}

	@Override
	public void onResult(Object retval) {
		if (retval.toString().equals("success")) {
			// The session user is changed and saved before the UI is refreshed, so the profile
			// shows the stored value.
			UserInfo userInfo = UserSession.getUser();
			userInfo.setUserTel(newMobile);
			UserSession.saveUser(userInfo);
			UserInfoFragment userInfoFragment = (UserInfoFragment) CommonUtils
					.getCachedFragment(UserInfoFragment.class.getSimpleName());
			if (userInfoFragment != null) {
				// setMobileText masks the middle digits and expects at least 7 characters.
				userInfoFragment.setMobileText(userInfo.getUserTel());
			}
			ToastUtils.showLongToast("修改成功");
			mobileFragment.exit();
		} else if (retval.toString().equals("error")) {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		} else if (retval instanceof String[]) {
			ToastUtils.showLongToast("该手机号码已被注册");
		} else {
			ToastUtils.showLongToast("内部服务器错误");
		}
	}
}
