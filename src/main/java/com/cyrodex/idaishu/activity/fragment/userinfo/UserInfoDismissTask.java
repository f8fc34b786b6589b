/*
 * Runs when the profile dialog is dismissed and asks the cached user center fragment, if any, to
 * reload its user info. Edits made in the profile then appear there.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.utils.CommonUtils;

class UserInfoDismissTask implements Runnable {
	final UserInfoFragment userInfoFragment;

	UserInfoDismissTask(UserInfoFragment userInfoFragment) {
		this.userInfoFragment = userInfoFragment;
	}

	@Override
	public void run() {
		UserCenterFragment fragment = (UserCenterFragment) CommonUtils
				.getCachedFragment(UserCenterFragment.class.getSimpleName());
		if (fragment != null) {
			fragment.refreshUserInfo();
		}
	}
}
