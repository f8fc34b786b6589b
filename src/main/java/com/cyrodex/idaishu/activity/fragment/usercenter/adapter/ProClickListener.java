/*
 * Handles trash taps on MProStoreAdapter rows, using the view's Integer tag as the position. A
 * product is deleted only when the activity is not in netRequest mode, its plan belongs to
 * currentUserId and upisbuy is 0; otherwise a "no edit" toast shows.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter.adapter;

import android.view.View;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.PlanProductActivity;
import com.cyrodex.idaishu.utils.ToastUtils;

class ProClickListener implements View.OnClickListener {
	final MProStoreAdapter adapter;
	
	ProClickListener(MProStoreAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		

		if (((PlanProductActivity) adapter.context).netRequest
				|| !adapter.currentUserId.equals(adapter
						.getPlanKey(position))
						||adapter.getProductAt(position)
				.getPlanProduct().getUpisbuy() != 0) {
			ToastUtils.showShortToastRes(R.string.toast_pro_no_edit);
		} else {

			if (adapter.getProductAt(position)
					.getPlanProduct().getUpisbuy() == 0) {
				// onDeleteItem runs before removeItem, so the subclass still finds the product at
				// position.
				adapter.onDeleteItem(position);
				adapter.removeItem(position);
			}
		}
		

	}
}
