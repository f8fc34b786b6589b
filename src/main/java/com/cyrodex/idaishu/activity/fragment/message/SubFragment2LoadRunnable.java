/*
 * Runs after the second message sub-view's data loads. It shows the products and buys in a
 * ProductUserAdapter and then reveals the content.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import com.cyrodex.idaishu.activity.fragment.message.adapter.ProductUserAdapter;

class SubFragment2LoadRunnable implements Runnable {
	
	final MessageSubFragment2 fragment;
	
	SubFragment2LoadRunnable(MessageSubFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ProductUserAdapter adapter = new ProductUserAdapter(fragment.activity,
				fragment.productUsers, fragment.begBuys);
		fragment.listView.setAdapter(adapter);
		// Selection mode is off, so this view is read-only and attaches no action-button listener.
		adapter.setSelectionMode(false);
		fragment.showContent();
	}

}
