/*
 * Loads products into the sub-page with the action button labelled as an add-to-shopping-plan
 * action, and titles the page with the first begBuy's user name.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.widget.TextView;

public class MessageSubFragment3 extends MessageSecondCommonFragment {

	@Override
	protected void setupContent() {
		setSubPageVisible(true);
		showLoading();
		actionButton.setText("添加到购物计划");
		loadProducts(new SubFragment3LoadRunnable(this), new SubFragment3RefreshRunnable(this));
	}

	@Override
	protected void setTitle(TextView titleView) {
		try {
			// The load has only just started when this runs, so any failure reading begBuys falls
			// back to the generic title.
			titleView.setText(new StringBuilder(String.valueOf(begBuys.get(0).getUserName())).append("的求购商品").toString());
		} catch (Exception e) {
			titleView.setText("求购商品");
		}
	}

}
