/*
 * Handles the reply to a head image upload. A reply starting with "http:" is taken as the uploaded
 * image URL. It is either just redisplayed or first saved to the profile through ServerApi.regist,
 * with HeadSaveCallback handling that second reply. Any other reply shows a network error toast.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;

class HeadUploadCallback implements ResultCallback {
	final UserInfoFragment userInfoFragment;
	
	HeadUploadCallback(UserInfoFragment fragment) {
		userInfoFragment = fragment;
	}

	@Override
	public void onResult(Object retval) {
		if (retval.toString().startsWith("http:")) {
			UserInfo userInfo = UserSession.getUser();
			// If the stored image already ends with headImg.jpg, the display is refreshed without
			// another profile save, and the session is not re-saved.
			if (!ValidateUtils.isEmpty(userInfo.getUserImage())
					&& userInfo.getUserImage().endsWith("headImg.jpg")) {
				userInfoFragment.saveHead(userInfo, false);
			} else {
				// The session user is updated in memory first; HeadSaveCallback persists it only
				// if the save succeeds.
				userInfo.setUserImage(retval.toString());
				DialogUtils.showLoading(userInfoFragment.activity);
				ServerApi.regist("", "", "", userInfo.getToken(),
						userInfo.getUserImage(), null, null,
						new HeadSaveCallback(this, userInfo));
			}
		} else {
			ToastUtils.showLongToast("网络异常");
		}
	}
}
