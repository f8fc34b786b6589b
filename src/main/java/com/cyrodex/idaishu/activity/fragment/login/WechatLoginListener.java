/*
 * Receives the WeChat login outcome for LoginFragment. Failure and cancellation only show toasts.
 * Success shows a loading dialog and asks the server for the account by WeChat user id, passing
 * the WeChat data on to WechatUserCallback. Other result codes do nothing.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.client.WechatClient;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class WechatLoginListener implements WechatClient.WechatResultListener {
	final LoginFragment loginFragment;

	WechatLoginListener(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public void onResult(WechatClient.WechatResult data) {
		// -1 失败，-2 取消，1 成功
		if (data.resultCode == WechatClient.CODE_FAILED) {
			ToastUtils.showLongToast("登录失败,请稍后重试");
		} else if (data.resultCode == WechatClient.CODE_CANCELLED) {
			ToastUtils.showLongToast("取消登录");
		} else if (data.resultCode == WechatClient.CODE_SUCCESS) {
			DialogUtils.showLoading(loginFragment.activity);
			ServerApi.loginWechat(data.userId, new WechatUserCallback(this, data));
		}
	}
}
