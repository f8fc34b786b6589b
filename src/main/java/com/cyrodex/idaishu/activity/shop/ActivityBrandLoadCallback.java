/*
 * Searches brands by the activity's brand keyword and shows the matches in its search list. work()
 * runs the search. onResult replaces the search adapter's contents, then shows the list only when
 * it holds at least one brand and hides it otherwise.
 */
package com.cyrodex.idaishu.activity.shop;

import android.view.View;

import com.cyrodex.idaishu.bean.Brand;
import com.cyrodex.idaishu.db.dao.BrandDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class ActivityBrandLoadCallback implements Work {
	final ShopAddrActivity activity;

	ActivityBrandLoadCallback(ShopAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		applyBrands((ArrayList<Brand>) result);

	}

	@Override
	public Object work() {
		return loadBrands();
	}

	public void applyBrands(ArrayList<Brand> brands) {
		activity.searchAdapter.clear();
		activity.searchAdapter.addAll(brands);
		if (activity.searchAdapter.getCount() > 0) {
			activity.searchListView.setVisibility(View.VISIBLE);
		} else {
			activity.searchListView.setVisibility(View.GONE);
		}
	}

	public ArrayList<Brand> loadBrands() {
		return BrandDao.search(activity, activity.brandKeyword);
	}
}
