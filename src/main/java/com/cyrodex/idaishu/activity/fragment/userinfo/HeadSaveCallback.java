/*
 * Handles the reply after a new head image URL is saved to the user profile. Success updates and
 * persists the head. "error" shows a connection error, and any other reply shows an internal
 * server error toast.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

class HeadSaveCallback implements ResultCallback {
	final HeadUploadCallback parent;

	private final UserInfo info;

	HeadSaveCallback(HeadUploadCallback parent, UserInfo info) {
		this.parent = parent;
		this.info = info;
	}

	@Override
	public void onResult(Object retval) {
		if (retval.toString().equals("success")) {
			// true tells saveHead to also store the updated user in the session.
			parent.userInfoFragment.saveHead(info, true);
		} else if (retval.toString().equals("error")) {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		} else {
			ToastUtils.showLongToast("内部服务器错误");
		}
	}
}
