/*
 * Settings dialog with entries for feedback, update check, about and logout. As soon as its
 * activity is created, it asks ServerApi for the latest version and passes three handlers (found,
 * up to date, error). Each handler writes back into the package-private versionInfo and stateView
 * fields. checkUpdate reads versionInfo, which stays null until a handler sets it, so the update
 * entry does nothing until the check has answered.
 */
package com.cyrodex.idaishu.activity.fragment.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.activity.fragment.common.UpdateChecker;
import com.cyrodex.idaishu.bean.VersionInfo;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

public class SettingFragment extends MyBaseDialogFragment implements
		View.OnClickListener {

	VersionInfo versionInfo;
	TextView stateView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onCreateView, so stateView is already assigned when
		// checkVersion writes to it.
		checkVersion();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item1) {
			CommonUtils.showDialogFragment(new SuggestFragment(), activity);
		} else if (v.getId() == R.id.item2) {
			checkUpdate();
		} else if (v.getId() == R.id.item3) {
			CommonUtils.showDialogFragment(new AboutDmmFragment(), activity);
		} else if (v.getId() == R.id.complete) {
			confirmLogout();
		} else if (v.getId() == R.id.back) {
			exit();
		}
	}

	private void confirmLogout() {
		String content = "确定要退出登录吗?";
		String title = "提示";
		// Logout runs only if the user confirms the dialog.
		Runnable yesCommand = new LogoutRunnable(this);
		DialogUtils.showConfirmDialog(title, content, yesCommand,
				activity);
	}

	private void checkUpdate() {
		// Null means the check is still pending or has failed; the tap is then ignored without any
		// feedback.
		if (versionInfo != null) {
			// A missing download URL is treated as already up to date; otherwise the update dialog
			// is shown.
			if (versionInfo.getDownloadUrl() == null) {
				ToastUtils.showLongToast("当前已是最新版本");
			} else {
				UpdateChecker.showUpdateDialog(versionInfo, activity);
			}
		}
	}

	private void checkVersion() {
		stateView.setText("检查最新版本中...");
		ResultCallback foundCallback = new VersionFoundCallback(
				this);
		Runnable latestCommand = new LatestVersionRunnable(this);
		Runnable errorCommand = new VersionErrorRunnable(this);
		ServerApi.checkVersion(foundCallback, latestCommand,
				errorCommand);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_setting, null);
		View.OnClickListener l = this;
		rootView.findViewById(R.id.item1).setOnClickListener(l);
		rootView.findViewById(R.id.item2).setOnClickListener(l);
		rootView.findViewById(R.id.item3).setOnClickListener(l);
		rootView.findViewById(R.id.complete).setOnClickListener(l);
		rootView.findViewById(R.id.back).setOnClickListener(l);
		// Kept in a field for the version handlers, which update its text when ServerApi calls
		// them back.
		stateView = (TextView) rootView.findViewById(R.id.state);
		return rootView;
	}
}
