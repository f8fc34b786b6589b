/*
 * Handles the load result for a message screen. It unpacks products and buys into the fragment,
 * shows the action button for some message types, and then runs the success or failure runnable it
 * was given.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.util.SparseArray;
import android.view.View;

import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class CommonLoadCallback implements ResultCallback {

	final MessageSecondCommonFragment fragment;
	
	private final Runnable onSuccess;
	private final Runnable onFailure;
	
	CommonLoadCallback(MessageSecondCommonFragment fragment, Runnable onSuccess, Runnable onFailure) {
		this.fragment = fragment;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	@Override
	public void onResult(Object result) {
		// The result must be a SparseArray with products at key 1 and buys at key 2. Anything
		// else, including null, runs onFailure.
		if (result instanceof SparseArray<?>) {
			SparseArray<?> res = (SparseArray<?>) result;
			fragment.productUsers = (List<ProductUser>) res.get(1);
			fragment.begBuys = (List<MyBegBuy>) res.get(2);
			// Only message types "1", "3" and "4" make the action button visible here; other types
			// leave its visibility unchanged.
			if (fragment.message.getMessType().equals("4") || fragment.message.getMessType().equals("1")
					|| fragment.message.getMessType().equals("3")) {
				fragment.actionButton.setVisibility(View.VISIBLE);
			}
			onSuccess.run();
		} else {
			onFailure.run();
		}
	}

}
