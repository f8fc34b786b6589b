/*
 * Builds and shows the beg-buy share dialog on the UI thread. It uses the user name, the trimmed
 * edit text, the loaded bitmap and a page URL built from productId and ownerId.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import android.graphics.Bitmap;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.ShareDialogUtils;
import com.cyrodex.idaishu.utils.UserSession;

class BegBuyShareTask implements Runnable {
	/**
	 * Holds the content value passed by BegBuyBitmapTask.
	 */
	private final String ownerId;
	/**
	 * Holds the title value passed by BegBuyBitmapTask.
	 */
	private final String productId;
	private final Bitmap bitmap;
	final BegBuyBitmapTask parent;

	BegBuyShareTask(BegBuyBitmapTask parent, Bitmap bitmap, String productId,
			String ownerId) {
		this.parent = parent;
		this.bitmap = bitmap;
		this.productId = productId;
		this.ownerId = ownerId;
	}

	@Override
	public void run() {
		String title = UserSession.getUserName() + "说最近有个东西很想买";
		String message = parent.layout.editText.getText().toString().trim();
		Bitmap bmp = bitmap;
		// Replaces the null from a failed or skipped image load with the launcher icon.
		if (bmp == null) {
			bmp = ImageDisplay.loadDrawableBitmap(R.drawable.ic_launcher);
		}
		String pageUrl = ServerApi.getWeChatVisitUrl_BegBuy(productId,
				ownerId);
		// The listener resets the form when option 1 is chosen.
		ShareDialogUtils.showShareDialog(parent.layout.commonActivity, title,
				message, bmp, pageUrl, new BegBuyShareListener(this));
	}
}
