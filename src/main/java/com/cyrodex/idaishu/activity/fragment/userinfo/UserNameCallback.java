/*
 * Handles the server reply to a user-name change. On "success" it stores the new name in the
 * session user, updates the name label of the fragment reached through the click listener, and
 * closes the edit dialog.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.app.AlertDialog;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;

class UserNameCallback implements ResultCallback {

	private final UserInfo user;
	final UsernameEditClickListener fragment;
	private final String name;
	private final AlertDialog dialog;

	UserNameCallback(UsernameEditClickListener fragment, UserInfo user,
			String name, AlertDialog dialog) {
		this.fragment = fragment;
		this.user = user;
		this.name = name;
		this.dialog = dialog;
	}

	@Override
	public void onResult(Object resultObj) {
		String result = resultObj.toString();
		if (result.equals("success")) {
			user.setUserName(name);
			UserSession.saveUser(user);
			fragment.userInfoFragment.nameView.setText(name);
			ToastUtils.showLongToast("修改成功");
			dialog.dismiss();
		} else if (result.equals("error")) {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		} else {
			ToastUtils.showLongToast("内部服务器错误");
		}
	}
}
