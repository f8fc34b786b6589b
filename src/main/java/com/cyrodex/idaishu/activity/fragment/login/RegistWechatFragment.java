/*
 * Registration form for a WeChat user who has no account name yet, combining a mobile number with
 * an SMS code, a nickname, a password and an avatar. onActivityCreated closes the form when the
 * WeChat data or the UserInfo is missing; otherwise it fills the nickname and avatar from the
 * WeChat data. Sending a code first checks the number with ServerApi.login and
 * WechatBindCheckCallback. Submitting validates the number, the code, the number match, the
 * nickname and the password, in that order. It then either uploads the picked avatar through
 * ErrorFilterCallback wrapping WechatRegisterCallback or registers directly with the WeChat head
 * URL.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.login.helper.RegistFormHolder;
import com.cyrodex.idaishu.activity.fragment.login.helper.VerifyCodeHelper;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.client.WechatClient;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.widget.MobileEditText;

public class RegistWechatFragment extends MyBaseDialogFragment implements View.OnClickListener {
	/**
	 * This field, codeInput, sendCodeButton, userInfo and verifier are package-private, so classes
	 * in this package can reach them.
	 */
	MobileEditText mobileInput;
	EditText codeInput;
	Button sendCodeButton;

	/**
	 * Set through setWechatResult. It supplies the WeChat name, the head URL and the user id used
	 * by the form and by registerWithWechat.
	 */
	private WechatClient.WechatResult wechatData;
	UserInfo userInfo;

	VerifyCodeHelper verifier = new VerifyCodeHelper();
	private RegistFormHolder registrationHelper = new RegistFormHolder();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (wechatData == null || userInfo == null) {
			exit();
		} else {
			registrationHelper.getNicknameEdit().setText(wechatData.userName);
			// The default head image is shown while the WeChat avatar loads and if loading fails.
			DisplayImageOptions displayOptions = CommonUtils.createDisplayOptions(R.drawable.head_regist, R.drawable.head_regist, Bitmap.Config.RGB_565, false, false, 0);
			ImageDisplay.displayWithOptions(displayOptions, wechatData.userHead, registrationHelper.getAvatarView());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			exit();
		} else if (v == sendCodeButton) {
			// 发送验证码
			String mobile = verifier.getValidMobile(mobileInput);
			if (mobile != null) {
				DialogUtils.showLoading(activity);
				ServerApi.login(mobile, new WechatBindCheckCallback(this));
			}
		} else if(v == registrationHelper.getActionView()){
			submitRegistration();
		} else if(v == registrationHelper.getAvatarView()){
			registrationHelper.showGallery(activity, this);
		}

	}

	/**
	 * A null from any validator ends the submit with no request; only the number mismatch shows
	 * its own toast here. Example: the number and code are valid, but the field differs from
	 * verifier.getMobile(). This gives the mismatch toast before the nickname or password is read.
	 */
	private void submitRegistration() {
		String mobile = verifier.getValidMobile(mobileInput);
		if (mobile != null) {
			String verifiyCode = verifier.getValidCode(codeInput);
			if (verifiyCode != null) {
				// Like the code login, the number must be the one the code was sent to.
				if (!mobile.equals(verifier.getMobile())) {
					ToastUtils.showLongToastRes(R.string.toast_mobile_not_same);
					return;
				}
				String nickname = registrationHelper.getValidNickname();
				if (nickname != null) {
					String password = registrationHelper.getValidPassword();
					if (password != null) {
						DialogUtils.showLoading(activity);
						// A picked avatar is uploaded first. Without one, the WeChat head URL is
						// sent as the head instead.
						if (CommonUtils.isExistingFile(registrationHelper.getAvatarFile())) {
							uploadHeadThenCallback(userInfo, new WechatRegisterCallback(this,  mobile,  nickname,  password));
						} else {
							registerWithWechat(mobile, nickname, password, wechatData.userHead, userInfo.getToken());
						}
					}
				}
			}
		}
	}



	/**
	 * Uploads under the given user's id. The upload result goes to an ErrorFilterCallback built
	 * with this fragment and the given callback.
	 */
	private void uploadHeadThenCallback(UserInfo user, ResultCallback callback) {
		ServerApi.upLoadHead(user.getUserId(), registrationHelper.getAvatarFile(), new ErrorFilterCallback(this, callback));
	}

	/**
	 * Final and package-private, so same-package callbacks can call it but subclasses cannot
	 * override it. A null head becomes an empty string, and the WeChat user id is passed along
	 * with the mobile number and token.
	 */
	final void  registerWithWechat(final String mobile, String userName, String password, String userHead, String token) {
		ServerApi.regist(userName, password, mobile, token, userHead == null ? "" : userHead, wechatData.userId, null, new WechatRegisterResultCallback(this, mobile));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		registrationHelper.onGalleryResult(requestCode);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_regist_wechat, null);
		layout.findViewById(R.id.back).setOnClickListener(this);
		mobileInput = (MobileEditText) layout.findViewById(R.id.mobile);
		codeInput = (EditText) layout.findViewById(R.id.code);
		sendCodeButton = (Button) layout.findViewById(R.id.codeBtn);

		registrationHelper.bindViews(layout, R.id.name, R.id.password, R.id.password2, R.id.head, R.id.complete);
		registrationHelper.watchPasswordMatch((ImageView) layout.findViewById(R.id.check));

		sendCodeButton.setOnClickListener(this);
		registrationHelper.getActionView().setOnClickListener(this);
		registrationHelper.getAvatarView().setOnClickListener(this);

		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The observer runs from creation until onDestroyView unregisters it.
		verifier.registerSmsObserver();
		registrationHelper.deleteAvatarFile(activity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		verifier.unregisterSmsObserver();
		registrationHelper.dismissGallery();
	}

	public void setWechatResult(WechatClient.WechatResult wechatResult) {
		wechatData = wechatResult;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
