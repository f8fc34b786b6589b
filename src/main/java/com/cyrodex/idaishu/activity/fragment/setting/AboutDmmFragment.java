/*
 * Dialog screen for sharing the app. Tapping the complete control opens a share dialog with a
 * fixed title, a tagline, the launcher icon and a download link, and back closes the dialog
 * through the inherited exit().
 */
package com.cyrodex.idaishu.activity.fragment.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.ShareDialogUtils;

public class AboutDmmFragment extends MyBaseDialogFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_about_up, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getView() returns the view built in onCreateView, so both controls are found in that
		// layout.
		getView().findViewById(R.id.complete).setOnClickListener(this);
		getView().findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.complete) {
			shareApp();
		} else if (v.getId() == R.id.back) {
			exit();
		}
	}

	/**
	 * Decodes the launcher icon into a bitmap on every tap and hands it to the share dialog
	 * together with the fixed texts and link.
	 */
	private void shareApp() {
		Bitmap iconBitmap = ImageDisplay
				.loadDrawableBitmap(R.drawable.ic_launcher);

		ShareDialogUtils.showShareDialog(activity, "出国神器 : 购物宝",
				"出国扫货百事通! 好友代购必装APP , 好用杠杠滴",
				iconBitmap, "http://www.shopapp.example/appdown/app.html", null);
	}

}
