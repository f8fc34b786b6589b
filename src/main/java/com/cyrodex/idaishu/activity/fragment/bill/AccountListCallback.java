/*
 * Handles the bill-history reply for one bill list page: a list fills the fragment's ListView
 * through AccountHistoryAdapter and shows the content, and any other reply shows the empty state.
 */
package com.cyrodex.idaishu.activity.fragment.bill;

import android.view.View;
import android.widget.AbsListView;

import com.cyrodex.idaishu.activity.fragment.bill.adapter.AccountHistoryAdapter;
import com.cyrodex.idaishu.bean.AccountHistory;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class AccountListCallback implements ResultCallback{
	final SubBillListCommonFragment fragment;

	AccountListCallback(SubBillListCommonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object obj) {
		if (obj instanceof List<?>) {
			View padding = new View(fragment.activity);
			// A 27-pixel full-width blank header adds space above the first row, and it is added
			// before setAdapter, which older ListView versions require.
			padding.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 27));
			fragment.listView.addHeaderView(padding);
			fragment.listView
			.setAdapter(new AccountHistoryAdapter((List<AccountHistory>) obj, fragment.isSent, fragment.activity));
			fragment.showContent();
		} else {
			fragment.showEmpty();
		}
	}
	
}
