/*
 * Runs after the seventh message sub-view's data loads. It shows the products and buys read-only
 * and turns the action button into a view-claim-details button.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.view.View;

import com.cyrodex.idaishu.activity.fragment.message.adapter.ProductUserAdapter;

class SubFragment7LoadRunnable implements Runnable {
	
	final MessageSubFragment7 fragment;
	
	SubFragment7LoadRunnable(MessageSubFragment7 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ProductUserAdapter adapter = new ProductUserAdapter(fragment.activity,
				fragment.productUsers, fragment.begBuys);
		fragment.listView.setAdapter(adapter);
		adapter.setSelectionMode(false);
		fragment.showContent();
		// 显示查看认领详情按钮
		fragment.actionButton.setText("查看认领详情");
		// The button is made visible here whatever the message type, unlike the type check in
		// CommonLoadCallback.
		fragment.actionButton.setVisibility(View.VISIBLE);
		fragment.actionButton.setOnClickListener(new SubFragment7DetailClickListener(this));
	}

}
