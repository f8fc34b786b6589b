/*
 * Fills the search page from the server reply. A List becomes a GoodsBigAdapter on listView and
 * the content is shown; any other result, null included, shows the empty state.
 */
package com.cyrodex.idaishu.activity.fragment.find;

import com.cyrodex.idaishu.activity.fragment.find.adapter.GoodsBigAdapter;
import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

class SearchResultCallback implements ResultCallback {
	final SearchFragment fragment;

	SearchResultCallback(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		if (result instanceof List) {
			GoodsBigAdapter goodsAdapter = new GoodsBigAdapter(fragment.activity, (List) result);
			fragment.listView.setAdapter(goodsAdapter);
			fragment.showContent();
		} else {
			fragment.showEmpty();
		}
	}

}
