/*
 * Searches brands by the fragment's brand keyword, using its host activity as the database
 * context, and shows the matches. onResult replaces the search adapter's contents, then shows the
 * search list only when it holds at least one brand and hides it otherwise.
 */
package com.cyrodex.idaishu.activity.shop;

import android.view.View;

import com.cyrodex.idaishu.bean.Brand;
import com.cyrodex.idaishu.db.dao.BrandDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class FragmentBrandLoadCallback implements Work {
	final ShopAddrFragment fragment;

	FragmentBrandLoadCallback(ShopAddrFragment fragment) {
		this.fragment = fragment;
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
		fragment.searchAdapter.clear();
		fragment.searchAdapter.addAll(brands);
		if (fragment.searchAdapter.getCount() > 0) {
			fragment.searchListView.setVisibility(View.VISIBLE);
		} else {
			fragment.searchListView.setVisibility(View.GONE);
		}
	}

	public ArrayList<Brand> loadBrands() {
		return BrandDao.search(fragment.getActivity(), fragment.brandKeyword);
	}
}
