/*
 * Handles the reply to setting a new password. A String[] reply carries a message at index 0.
 * "success" closes both reset dialogs. "failed" closes them and reopens the phone check to start
 * over, and "error" shows a connection error.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class ResetPasswordCallback implements ResultCallback {
	final ResetPasswordFragment resetFragment;
	
	ResetPasswordCallback(ResetPasswordFragment resetPasswordFragment) {
		resetFragment = resetPasswordFragment;
	}

	@Override
	public void onResult(Object retval) {
		// Any reply that is not a String is cast to String[] and its first entry is shown.
		if (!(retval instanceof String)) {
			ToastUtils.showLongToast(((String[]) retval)[0]);
		} else if (retval.toString().equals("success")) {
			ToastUtils.showLongToast("修改密码成功");
			resetFragment.exit();
			// The phone check dialog opened before this one is dismissed too, so the user returns
			// past both dialogs.
			CommonUtils.dismissFragment(CheckMobileToChangePwdFragment.class
					.getSimpleName());
		} else if (retval.toString().equals("failed")) {
			resetFragment.exit();
			CommonUtils.dismissFragment(CheckMobileToChangePwdFragment.class
					.getSimpleName());
			// A fresh check dialog restarts the flow, because the token in hand did not work.
			CommonUtils
					.showDialogFragment(new CheckMobileToChangePwdFragment(),
							resetFragment.activity);
		} else if (retval.toString().equals("error")) {
			// Other strings fall through with no feedback.
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
