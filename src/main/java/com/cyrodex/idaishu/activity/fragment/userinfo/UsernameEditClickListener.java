/*
 * Handles the two buttons of the change-username dialog. Complete validates the trimmed name with
 * ValidateUtils.isValidUsername. If the name changed it is sent through ServerApi.regist, with
 * UserNameCallback handling the reply and receiving the dialog. An unchanged name is reported as a
 * success without any request, and back just closes the dialog.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;

class UsernameEditClickListener implements View.OnClickListener {
	private final EditText nameInput;
	private final String originalName;
	final UserInfoFragment userInfoFragment;
	private final AlertDialog dialog;
	private final UserInfo info;

	UsernameEditClickListener(UserInfoFragment userInfoFragment,
			EditText nameInput, String originalName, AlertDialog dialog,
			UserInfo info) {
		this.userInfoFragment = userInfoFragment;
		this.nameInput = nameInput;
		this.originalName = originalName;
		this.dialog = dialog;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.complete) {
			String newName = nameInput.getText().toString().trim();
			// An invalid name does nothing here: no request is made and the dialog stays open.
			if (ValidateUtils.isValidUsername(newName)) {
				if (!newName.equals(originalName)) {
					DialogUtils.showLoading(userInfoFragment.activity);
					// Only the new name and the token are meaningful; the other string parameters
					// are sent empty.
					ServerApi.regist(newName, "", "", UserSession.getToken(),
							"", null, null,
							new UserNameCallback(this, info,
									newName, dialog));
				} else {
					// An unchanged name reports success locally, since there is nothing to save.
					ToastUtils.showLongToast("修改成功");
					dialog.dismiss();
				}
			}
		} else if (v.getId() == R.id.back) {
			dialog.dismiss();
		}
	}
}
