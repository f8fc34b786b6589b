/*
 * Loads products into the visible sub-page with the action button made INVISIBLE, so the button
 * keeps its layout space, and uses a fixed title.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.view.View;
import android.widget.TextView;

public class MessageSubFragment2 extends MessageSecondCommonFragment {

	@Override
	protected void setupContent() {
		setSubPageVisible(true);
		showLoading();
		actionButton.setVisibility(View.INVISIBLE);
		loadProducts(new SubFragment2LoadRunnable(this), new SubFragment2RefreshRunnable(this));
	}

	@Override
	protected void setTitle(TextView titleView) {
		titleView.setText("我的求购物品");
	}

}
