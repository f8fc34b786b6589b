/*
 * Action-button handler for the first message sub-view. It gathers the products and buys at the
 * checked rows and passes them to the fragment's plan-selection dialog, along with a
 * SubFragment1AddCallback that updates the list afterward.
 */
package com.cyrodex.idaishu.activity.fragment.message;

import android.view.View;

import com.cyrodex.idaishu.activity.fragment.message.adapter.ProductUserAdapter;
import com.cyrodex.idaishu.bean.MyBegBuy;
import com.cyrodex.idaishu.bean.ProductUser;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class SubFragment1AddClickListener implements View.OnClickListener {

	final SubFragment1LoadRunnable parent;

	private final ProductUserAdapter adapter;

	SubFragment1AddClickListener(SubFragment1LoadRunnable parent, ProductUserAdapter adapter) {
		this.parent = parent;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		List<Integer> selectedIds = adapter.getSelectedIds();
		// With no rows checked, a toast asks the user to tick entries and no dialog opens.
		if (!selectedIds.isEmpty()) {
			ArrayList<ProductUser> products = new ArrayList<ProductUser>(
					selectedIds.size());
			ArrayList<MyBegBuy> buys = new ArrayList<MyBegBuy>(selectedIds.size());
			// Selected ids are row positions that index both adapter lists, so products and buys
			// stay paired in the order the ids list holds them. For example, ids [2, 0] give
			// products [p2, p0] and buys [b2, b0].
			for (Integer integer : selectedIds) {
				products.add(adapter.getProducts().get(integer));
				buys.add(adapter.getBegBuys().get(integer));
			}
			parent.fragment.showSelectPlanDialog(new SubFragment1AddCallback(this, adapter), products, buys);
		} else {
			ToastUtils.showLongToast("请勾选要添加的条目");
		}
	}

}
