/*
 * Finishes WeChat login from the server's reply. A UserInfo with a user name starts the session
 * and closes the login dialog. A UserInfo without one opens RegistWechatFragment with the WeChat
 * data and that UserInfo, then closes the login dialog. Any other result shows the
 * connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.WechatClient;
import com.cyrodex.idaishu.common.SessionManager;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

class WechatUserCallback implements ResultCallback {
	final WechatLoginListener wechatListener;
	private final WechatClient.WechatResult wechatResult;

	WechatUserCallback(WechatLoginListener wechatListener, WechatClient.WechatResult wechatResult) {
		this.wechatListener = wechatListener;
		this.wechatResult = wechatResult;
	}

	@Override
	public void onResult(Object object) {
		if (object instanceof UserInfo) {
			UserInfo data = (UserInfo) object;
			if (!ValidateUtils.isEmpty(data.getUserName())) {
				SessionManager.onLogin(data);
				wechatListener.loginFragment.exit();
				ToastUtils.showLongToast("登录成功");
			} else {
				RegistWechatFragment fragment = new RegistWechatFragment();
				// Both setters run before showDialogFragment, because the form closes itself in
				// onActivityCreated if either value is missing.
				fragment.setWechatResult(wechatResult);
				fragment.setUserInfo(data);
				CommonUtils.showDialogFragment(fragment, wechatListener.loginFragment.activity);
				ToastUtils.showLongToast("请先完善信息");
				wechatListener.loginFragment.exit();
			}
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
