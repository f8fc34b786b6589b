/*
 * Runs after the third message sub-view's items are added to a plan. It redraws the list, shows
 * the status for that state and unhooks the action button.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import com.cyrodex.idaishu.activity.fragment.message.adapter.ProductUserAdapter;
import com.cyrodex.idaishu.client.ResultCallback;

class SubFragment3Callback implements ResultCallback {

	final SubFragment3ClickListener parent;
	private final ProductUserAdapter adapter;
	
	SubFragment3Callback(SubFragment3ClickListener parent, ProductUserAdapter adapter) {
		this.parent = parent;
		this.adapter = adapter;
	}

	@Override
	public void onResult(Object result) {
		adapter.notifyDataSetChanged();
		parent.parent.fragment.showStatus(false, false, false);
		// Removing the listener means another tap on the button sends no second request.
		parent.parent.fragment.actionButton.setOnClickListener(null);
	}

}
