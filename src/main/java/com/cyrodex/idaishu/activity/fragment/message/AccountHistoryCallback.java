/*
 * Receives the account-history reply for MessageSecondAccountFragment. A String result means
 * failure and shows the empty state, and anything else is bound as the bill's products.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import com.cyrodex.idaishu.bean.AccountHistory;
import com.cyrodex.idaishu.client.ResultCallback;

class AccountHistoryCallback implements ResultCallback {

	final MessageSecondAccountFragment fragment;

	AccountHistoryCallback(MessageSecondAccountFragment messageSecondAccountFragment) {
		fragment = messageSecondAccountFragment;
	}

	@Override
	public void onResult(Object result) {
		if (!(result instanceof String)) {
			// The field must be set before bindProducts runs, because bindProducts reads the
			// products from it rather than from the callback.
			fragment.accountHistory = (AccountHistory) result;
			fragment.bindProducts();
		} else {
			fragment.showEmpty();
		}
	}

}
