/*
 * Shows the buy-for-other share dialog on the UI thread. It uses a title chosen by whether images
 * were picked, the trimmed edit text, the prepared bitmap and a page URL built from title.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import android.graphics.Bitmap;

import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.ShareDialogUtils;
import com.cyrodex.idaishu.utils.UserSession;

class BuyForOtherShareTask implements Runnable {
	final BuyForOtherPreviewTask task;
	/**
	 * The preview task has already replaced a null picture with a fallback icon.
	 */
	private final Bitmap bitmap;
	/**
	 * Value from BuyForOtherPreviewTask, used only to build the page URL.
	 */
	private final String title;

	BuyForOtherShareTask(BuyForOtherPreviewTask task, Bitmap bitmap,
			String title) {
		this.task = task;
		this.bitmap = bitmap;
		this.title = title;
	}

	@Override
	public void run() {
		StringBuilder sb = new StringBuilder();
		// Picks one of two fixed phrases: one when at least one image was picked, the other when
		// none was. A null activity counts as having no images.
		sb.append(UserSession.getUserName());
		// 默认的分享标题
		if (task.layout.commonActivity != null
				&& task.layout.commonActivity.getImagePaths().size() > 0) {
			sb.append("说这个东西不错");
		} else {
			sb.append("说要我帮你带东西吗");
		}
		String message = task.layout.editText.getText().toString().trim();
		String pageUrl = ServerApi.getWeChatVisitUrl_BuyForOther(title);
		ShareDialogUtils.showShareDialog(task.layout.getContext(),
				sb.toString(), message, bitmap, pageUrl,
				new BuyForOtherShareListener(this));
	}
}
