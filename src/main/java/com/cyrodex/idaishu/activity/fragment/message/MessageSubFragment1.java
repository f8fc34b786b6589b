/*
 * Shows the sub-page, loads products with its own loaded and error runnables, and titles the page
 * with the sender's name.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.widget.TextView;

public class MessageSubFragment1 extends MessageSecondCommonFragment {

	@Override
	protected void setupContent() {
		setSubPageVisible(true);
		showLoading();
		loadProducts(new SubFragment1LoadRunnable(this), new SubFragment1RefreshRunnable(this));
	}

	@Override
	protected void setTitle(TextView titleView) {
		// String.valueOf turns a null sender name into the text "null" instead of throwing.
		titleView.setText(new StringBuilder(String.valueOf(message.getCrtUserName())).append("的求购商品").toString());
	}
	
}
