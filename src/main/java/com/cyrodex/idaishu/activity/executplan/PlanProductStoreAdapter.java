/*
 * Product list adapter for PlanProductActivity whose delete action marks the product deleted in
 * the local database and then starts the product sync service.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.content.Context;

import com.cyrodex.idaishu.activity.fragment.usercenter.adapter.MProStoreAdapter;
import com.cyrodex.idaishu.db.plan.ProductUserExeDao;
import com.cyrodex.idaishu.service.ProPlanSyncService;

class PlanProductStoreAdapter extends MProStoreAdapter {
	final PlanProductActivity activity;

	PlanProductStoreAdapter(PlanProductActivity planProductActivity,
			Context context) {
		super(context);
		activity = planProductActivity;
	}

	@Override
	public void onDeleteItem(int position) {
		// The row is read through activity.storeAdapter, which is this same adapter as assigned in
		// setupPager, and deletion is recorded by the product's upid.
		ProductUserExeDao.markProductUserDeleted(activity, activity.storeAdapter.getProductAt(position)
				.getProductUser().getUpid());

		ProPlanSyncService.startProductSync(activity.getApplicationContext());
	}

}
