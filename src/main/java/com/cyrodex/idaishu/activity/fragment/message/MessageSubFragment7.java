/*
 * Loads products into the sub-page with the action button set to GONE, so it takes no space, and
 * uses the same fixed title as MessageSubFragment2.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.view.View;
import android.widget.TextView;

public class MessageSubFragment7 extends MessageSecondCommonFragment {

	@Override
	protected void setupContent() {
		setSubPageVisible(true);
		showLoading();
		actionButton.setVisibility(View.GONE);
		loadProducts(new SubFragment7LoadRunnable(this), new SubFragment7RefreshRunnable(this));
	}

	@Override
	protected void setTitle(TextView titleView) {	
		titleView.setText("我的求购物品");
	}

}
