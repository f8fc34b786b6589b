/*
 * Decides what a tap on a product row does, checking conditions in order: past plan, open trash
 * state, ownership, then buy state.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.MidProdouctCommonActivity;
import com.cyrodex.idaishu.utils.ToastUtils;

class PlanProductItemClickListener implements AdapterView.OnItemClickListener {
	final PlanProductActivity activity;

	PlanProductItemClickListener(PlanProductActivity planProductActivity) {
		activity = planProductActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.netRequest) {
			ToastUtils.showShortToast("过去的计划不能修改商品");
		} else if (activity.storeAdapter.isTrashShown()) {
			activity.storeAdapter.closeAllItems();
		} else if (activity.currentUserId.equals(activity.storeAdapter.getPlanKey(position))) { // 必须是自己的商品才能开启
			if (activity.storeAdapter.getProductAt(position).getPlanProduct()
					.getUpisbuy() == 0) {
				// Saved before the editor opens because onActivityResult applies the returned
				// product to the row at clickedPosition.
				activity.clickedPosition = position;

				// Request code 256 makes onActivityResult treat the returned "product" extra as
				// the edited ProductUser for this row.
				activity.startActivityForResult(
						new Intent(activity,
								MidProdouctCommonActivity.class)
								.putExtra(
										"product",
										activity.storeAdapter
												.getProductAt(position)
												.getProductUser())
										.putExtra("isNotNetMid", true),
						256);
			} else {
				ToastUtils.showShortToast("处理过的商品不能修改");
			}
		} else {
			ToastUtils.showLongToastRes(R.string.toast_edit_pro);
		}
	}
}
