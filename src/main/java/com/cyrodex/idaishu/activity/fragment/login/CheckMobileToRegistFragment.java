/*
 * Dialog for starting registration by mobile number: the user enters a number, requests a code,
 * accepts the agreement and goes on. Requesting a code first asks the server about the number
 * through ServerApi.login with MobileCheckCallback, which sends the code through the shared
 * VerifyCodeHelper only when the returned user has no user name. The next step checks the code and
 * that the number matches the one the helper holds. It then calls login again with
 * RegisterNavigateCallback, which opens the registration form. The helper's SMS observer is
 * registered in onCreate and unregistered in onDestroyView.
 */
package com.cyrodex.idaishu.activity.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.login.helper.VerifyCodeHelper;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.widget.MobileEditText;

public class CheckMobileToRegistFragment extends MyBaseDialogFragment implements View.OnClickListener {
	/**
	 * This field, codeInput, sendCodeButton and verifier are package-private so
	 * MobileCheckCallback can pass them to sendCode.
	 */
	MobileEditText mobileInput;
	EditText codeInput;
	Button sendCodeButton;
	private Button nextButton;
	private ImageView agreementCheckBox;
	private View agreementText;
	private View helpText;
	VerifyCodeHelper verifier = new VerifyCodeHelper();

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			exit();
		} if(v == sendCodeButton) {
			// 发送验证码
			String mobile = verifier.getValidMobile(mobileInput);
			// A null from getValidMobile stops the request before any loading dialog is shown.
			if (mobile != null) {
				DialogUtils.showLoading(activity);
				ServerApi.login(mobile, new MobileCheckCallback(this));
			}
		} else if (v == nextButton) {
			verifyAndLogin();
		} else if (v == agreementText) {
			toggleAgreement();
		}else if(agreementCheckBox==v){
			toggleAgreement();
		}
	}



	/**
	 * The code is checked before the number, and a null from either validator ends the attempt
	 * with no request. If the field no longer equals verifier.getMobile(), a mismatch toast is
	 * shown instead of calling the server.
	 */
	private void verifyAndLogin() {
		String verifiyCode = verifier.getValidCode(codeInput);
		if (verifiyCode != null) {
			String mobile = verifier.getValidMobile(mobileInput);
			if (mobile != null) {
				if (!mobile.equals(verifier.getMobile())) {
					ToastUtils.showLongToastRes(R.string.toast_mobile_not_same);
				} else {
					DialogUtils.showLoading(activity);
					ServerApi.login(mobile, new RegisterNavigateCallback(this));
				}
			}
		}
	}

	/**
	 * In the shown code, the next button's enabled state is the only record of whether the
	 * agreement is accepted. Each tap on the text or the box flips that state and swaps the icon.
	 * Example: enabled, then a tap gives disabled with the unchecked icon.
	 */
	private void toggleAgreement() {

		boolean enable = !nextButton.isEnabled();
		nextButton.setEnabled(enable);
		agreementCheckBox.setImageResource(enable?R.drawable.ico_xieyi_check:R.drawable.ico_xieyi_uncheck);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_check_mobile_to_regist2, null);
		layout.findViewById(R.id.back).setOnClickListener(this);

		mobileInput = (MobileEditText) layout.findViewById(R.id.mobile);
		codeInput = (EditText) layout.findViewById(R.id.code);
		sendCodeButton = (Button) layout.findViewById(R.id.codeBtn);
		nextButton = (Button) layout.findViewById(R.id.next);
		agreementCheckBox = (ImageView) layout.findViewById(android.R.id.checkbox);
		agreementText = layout.findViewById(android.R.id.text1);
		helpText = layout.findViewById(android.R.id.text2);

		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		agreementCheckBox.setOnClickListener(this);
		helpText.setOnClickListener(this);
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
