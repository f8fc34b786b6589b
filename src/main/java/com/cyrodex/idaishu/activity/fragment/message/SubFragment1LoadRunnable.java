/*
 * Runs after the first message sub-view's data loads. It builds a ProductUserAdapter over the
 * fragment's products and buys and checks every row. It then either shows the all-added status or
 * turns on selection mode with an add-to-plan button, and finally reveals the content.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import com.cyrodex.idaishu.activity.fragment.message.adapter.ProductUserAdapter;

class SubFragment1LoadRunnable implements Runnable {
	
	final MessageSubFragment1 fragment;
	
	SubFragment1LoadRunnable(MessageSubFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ProductUserAdapter adapter = new ProductUserAdapter(fragment.activity,
				fragment.productUsers, fragment.begBuys);
		fragment.listView.setAdapter(adapter);
		// selectAll runs before the completion check, so the completed branch has to clear the ids
		// it just added.
		adapter.selectAll();
		if (MessageSubFragment1.allCompleted(fragment.begBuys)) {
			// 所有条目均已加入到某个计划中
			fragment.showStatus(true, true, false);
			adapter.getSelectedIds().clear();
			adapter.setSelectionMode(false);
		} else {
			adapter.setSelectionMode(true);
			fragment.actionButton.setText("添加到购物计划");
			// The listener keeps this runnable as its parent, which is how later callbacks reach
			// the fragment.
			fragment.actionButton.setOnClickListener(new SubFragment1AddClickListener(this, adapter));
		}
		fragment.showContent();
	}

}
