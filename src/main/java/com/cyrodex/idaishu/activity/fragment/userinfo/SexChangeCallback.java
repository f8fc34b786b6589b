/*
 * Handles the reply to changing the user's sex. On success the new value is shown, stored in the
 * session as "1" for male and "0" otherwise, and copied to the cached profile fragment. Any other
 * reply shows a connection error.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

class SexChangeCallback implements ResultCallback {
	final ChangeSexFragment sexFragment;
	private final boolean male;
	
	SexChangeCallback(ChangeSexFragment changeSexFragment, boolean isMale) {
		sexFragment = changeSexFragment;
		male = isMale;
	}

	@Override
	public void onResult(Object retval) {
		if (retval.toString().equals("success")) {
			// The change fragment's display is updated only after the server accepts the change.
			sexFragment.showSex(male);
			UserInfo userInfo = UserSession.getUser();
			userInfo.setUserSex(male ? "1" : "0");
			UserSession.saveUser(userInfo);
			ToastUtils.showLongToast("修改成功");
			UserInfoFragment userInfoFragment = (UserInfoFragment) CommonUtils
					.getCachedFragment(UserInfoFragment.class.getSimpleName());
			if (userInfoFragment != null) {
				// The profile fragment may no longer be cached, so it is updated only when
				// present.
				userInfoFragment.setGenderText(male);
			}
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
