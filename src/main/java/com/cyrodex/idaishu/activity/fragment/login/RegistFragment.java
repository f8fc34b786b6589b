/*
 * Registration form that completes an account whose UserInfo, passed as argument, has no user name
 * yet. RegistFormHolder owns the nickname, password and avatar views and the picked avatar file.
 * Submitting validates the nickname and then the password. When an avatar file exists, it is
 * uploaded first and RegistSubmitCallback receives the nickname and password; otherwise doRegister
 * runs at once with an empty head URL. doRegister sends the user's token through ServerApi.regist
 * with RegistResultCallback.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.login.helper.RegistFormHolder;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;

public class RegistFragment extends MyBaseDialogFragment implements View.OnClickListener {
	UserInfo userInfo;
	private RegistFormHolder registrationHelper = new RegistFormHolder();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The argument is read only once the activity exists. A missing UserInfo closes the form,
		// because the upload needs its id and doRegister needs its token.
		userInfo = (UserInfo) getArgument();
		if (userInfo == null) {
			exit();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			exit();
		} else if (v.getId() == R.id.head) {
			registrationHelper.showGallery(activity, this);
		} else if (v.getId() == R.id.complete) {
			submitRegistration();
		}
	}


	private void submitRegistration() {
		String nickname = registrationHelper.getValidNickname();
		if (nickname != null) {
			String password = registrationHelper.getValidPassword();
			if (password != null) {
				DialogUtils.showLoading(activity);
				if (CommonUtils.isExistingFile(registrationHelper.getAvatarFile())) {
					ServerApi.upLoadHead(userInfo.getUserId(), registrationHelper.getAvatarFile(), new RegistSubmitCallback(this,  nickname,  password));
				} else {
					doRegister(nickname, password, "");
				}
			}
		}
	}


	/**
	 * Package-private, so same-package callbacks can call it. Null is passed where the WeChat form
	 * passes the mobile number and the WeChat user id.
	 */
	void doRegister(String nickname, String password, String headUrl) {
		ServerApi.regist(nickname, password, null, userInfo.getToken(), headUrl, null, null, new RegistResultCallback(this,password));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is forwarded; the result code and the intent are not passed to the
		// holder.
		registrationHelper.onGalleryResult(requestCode);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_regist, null);
		layout.findViewById(R.id.back).setOnClickListener(this);
		registrationHelper.bindViews(layout, R.id.name, R.id.password, R.id.password2, R.id.head, R.id.complete);
		registrationHelper.watchPasswordMatch((ImageView) layout.findViewById(R.id.check));
		registrationHelper.getAvatarView().setOnClickListener(this);
		registrationHelper.getActionView().setOnClickListener(this);
		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registrationHelper.deleteAvatarFile(activity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		registrationHelper.dismissGallery();
	}
}
