/*
 * Loads a plan's products with their users and shows them in the side content layout, as a Work.
 * work fetches the list from ProductUserExeDao by plan id and sorts it with a comparator built
 * from the session user id. onResult expects that list back and displays it.
 */
package com.cyrodex.idaishu.view;

import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.comparator.CurrentUserComparator;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.ArrayList;
import java.util.Collections;

class SideContentLayoutProductLoader implements Work {

	final SideContentLayout layout;
	private final Plan plan;
	
	SideContentLayoutProductLoader(SideContentLayout layout, Plan plan) {
		this.layout = layout;
		this.plan = plan;
	}
	
	@Override
	public void onResult(Object result) {
		// Unchecked cast; the result must be the ArrayList that work returns.
		showProducts((ArrayList<ProductUserExe>) result);
	}
	
	@Override
	public Object work() {
		return queryProducts();
	}
	
	public ArrayList<ProductUserExe> queryProducts() {
		ArrayList<ProductUserExe> list = ProductUserExeDao
				.getPlanProductsWithUsers(layout.getContext(), plan.getPlanid());
		// The sort happens in place on the list returned by the DAO, before it reaches the
		// adapter.
		Collections.sort(list, new CurrentUserComparator(UserSession.getUserId()));
		return list;
	}
	
	public void showProducts(ArrayList<ProductUserExe> list) {
		// The count listener gets the list size before the adapter is updated.
		if (layout.poNumberListener != null) {
			layout.poNumberListener.onResult(list.size());
		}
        if (list != null) {
            layout.userAdapter.setItems(list);
            layout.titleText.setText(plan.getPlantitle());
            // The number text shows the layout's getDataNumber, not the list size directly.
            layout.proNumberText.setText(new StringBuilder().append(
				layout.getDataNumber()).toString());
        }
	}
	
}
