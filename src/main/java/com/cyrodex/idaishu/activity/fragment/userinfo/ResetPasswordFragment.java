/*
 * Shows a dialog for entering and confirming a new password for the user found by the phone check.
 * The user comes in as the fragment argument. Completing runs both fields through
 * ValidateUtils.isValidPassword and sends only the password and the user's token through
 * ServerApi.regist. ResetPasswordCallback handles the reply.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ValidateUtils;

public class ResetPasswordFragment extends MyBaseDialogFragment implements View.OnClickListener {

	private View completeButton;
	private EditText passwordField;
	private EditText confirmPasswordField;
	private UserInfo userInfo;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The argument is set by CheckMobileCallback through setArgs; without it there is no token
		// to send, so the dialog closes at once.
		userInfo = (UserInfo) getArgument();
		if (userInfo == null) {
			exit();
		}
	}

	@Override
	public void onClick(View v) {
		// The back view is matched by id because it is not kept in a field.
		if (v.getId() == R.id.back) {
			exit();
		} else if (v == completeButton) {
			submitNewPassword();
		}
	}

	private void submitNewPassword() {
		String password = getValidatedPassword();
		if (password != null) {
			DialogUtils.showLoading(activity);
			// Only the password and token are filled in; the other profile parameters are null.
			ServerApi.regist(null, password, null, userInfo.getToken(), null,
					null, null, new ResetPasswordCallback(
							this));
		}
	}

	/**
	 * Returns the trimmed password when both fields pass ValidateUtils.isValidPassword, or null
	 * otherwise. Input is trimmed, so "abc123 " and "abc123" count as the same.
	 */
	private String getValidatedPassword() {
		String password = passwordField.getText().toString().trim();
		String confirmedPassword = confirmPasswordField.getText().toString()
				.trim();
		boolean ok = ValidateUtils
				.isValidPassword(password, confirmedPassword);
		if (!ok) {
			return null;
		}
		return password;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The fields bound here are first read when the user taps complete.
		View view = inflater.inflate(R.layout.fragment_reset_password, null);
		passwordField = (EditText) view.findViewById(R.id.password);
		confirmPasswordField = (EditText) view.findViewById(R.id.password2);
		completeButton = view.findViewById(R.id.complete);
		view.findViewById(R.id.back).setOnClickListener(this);
		completeButton.setOnClickListener(this);
		// The keyboard is brought up for the first password field.
		CommonUtils.showKeyboardDelayed(passwordField);
		return view;
	}
}
