/*
 * Dialog for logging in with a mobile number and an SMS code. The send button passes the input
 * views to VerifyCodeHelper.sendCode. The complete view validates the code and the number,
 * requires the number to equal the one the helper holds, and then calls ServerApi.login with
 * LoginCodeCallback. The helper's SMS observer lives from onCreate until onDestroyView.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.login.helper.VerifyCodeHelper;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.widget.MobileEditText;

public class LoginCodeFragment extends MyBaseDialogFragment implements View.OnClickListener {
	private MobileEditText mobileInput;
	private EditText codeInput;
	private Button sendCodeButton;
	private View completeView;
	/**
	 * One helper instance serves both sending and completing, because completion compares the
	 * field against the number this helper holds.
	 */
	private VerifyCodeHelper verifier = new VerifyCodeHelper();

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			exit();
		}else if(v == sendCodeButton) {
			// 发送验证码
			verifier.sendCode(mobileInput, codeInput, sendCodeButton,activity);
		} else if(v == completeView){
			loginWithCode();
		}
	}
	/**
	 * A null from either validator stops without a request. Example: the code is valid, but the
	 * field holds a number different from verifier.getMobile(); this gives the mismatch toast and
	 * no request.
	 */
	private void loginWithCode() {
		String verifiyCode = verifier.getValidCode(codeInput);
		if (verifiyCode != null) {
			String mobile = verifier.getValidMobile(mobileInput);
			if (mobile != null) {
				if (!mobile.equals(verifier.getMobile())) {
					ToastUtils.showLongToastRes(R.string.toast_mobile_not_same);
				} else {
					DialogUtils.showLoading(activity);
					ServerApi.login(mobile, new LoginCodeCallback(this));
				}
			}
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_login_code, null);
		mobileInput = (MobileEditText) layout.findViewById(R.id.mobile);
		codeInput = (EditText) layout.findViewById(R.id.code);
		sendCodeButton = (Button) layout.findViewById(R.id.codeBtn);
		completeView = layout.findViewById(R.id.complete);
		layout.findViewById(R.id.back).setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		completeView.setOnClickListener(this);
		CommonUtils.showKeyboardDelayed(mobileInput);
		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The observer is registered before any view exists and is paired with the unregister call
		// in onDestroyView.
		verifier.registerSmsObserver();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		verifier.unregisterSmsObserver();
	}


}
