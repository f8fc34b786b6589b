/*
 * Reads the plan's products with their buy state from the local database and puts them into the
 * product list of PlanProductActivity, switching the status view to error or hidden.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.bean.ProductUserExe;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

/** 从本地数据库加载计划商品并刷新列表 */
class PlanProductExeLoader implements Work<ArrayList<ProductUserExe>> {
	final PlanProductActivity activity;
	PlanProductExeLoader(PlanProductActivity planProductActivity) {
		activity = planProductActivity;
	}

	@Override
	public void onResult(ArrayList<ProductUserExe> result) {
		applyExeProducts(result);
	}

	@Override
	public ArrayList<ProductUserExe> work() {
		return loadExeProducts();
	}

	public ArrayList<ProductUserExe> loadExeProducts() {
		return ProductUserExeDao.getPlanProductsWithBuyState(activity, activity.plan.getPlanid());
	}

	public void applyExeProducts(ArrayList<ProductUserExe> exes) {
		// Null and empty results both show the error view.
		if (exes == null || exes.size() == 0) {
			activity.loadingView.showError();
		} else {
			activity.loadingView.hideAll();
		}

		// An empty but non-null list still replaces the adapter contents, clearing old rows, while
		// null leaves them in place.
		if (exes != null)
			activity.storeAdapter.setProducts(exes);
	}
}
