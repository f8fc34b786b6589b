/*
 * Loads the buyable products for the current plan id and gives them to planAdapter with its
 * existing sort mode, so a reload keeps the order chosen.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

/**
 * 执行计划商品加载回调
 */
class ProductUserLoadTask implements Work {

	final ExecutPlanActivity activity;

	ProductUserLoadTask(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		// The cast depends on work returning the list from queryProductUsers, so the two must stay
		// in step.
		showProductUsers((ArrayList<ProductUserExe>) data);
	}

	@Override
	public Object work() {
		return queryProductUsers();
	}

	public ArrayList<ProductUserExe> queryProductUsers() {
		return ProductUserExeDao.getBuyablePlanProducts(activity, activity.plan.getPlanid());
	}

	public void showProductUsers(ArrayList<ProductUserExe> data) {
		// A null result leaves the current items in place.
		if (data != null) {
			activity.planAdapter.setItems(data, activity.planAdapter.getSortMode());
		}
	}

}
