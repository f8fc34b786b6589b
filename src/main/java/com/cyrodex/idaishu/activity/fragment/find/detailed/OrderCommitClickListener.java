/*
 * Click handler that opens the order commit screen as a dialog fragment, filled with the star
 * fragment's product and goods. It then dismisses the AlertDialog it was constructed with.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import android.app.AlertDialog;
import android.view.View;

import com.cyrodex.idaishu.activity.fragment.find.buy.OrderCommitFragment;
import com.cyrodex.idaishu.utils.CommonUtils;

class OrderCommitClickListener implements View.OnClickListener {
	
	final GoodDetailedStarFragment fragment;
	private final AlertDialog dialog;

	OrderCommitClickListener(GoodDetailedStarFragment fragment,
			AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		OrderCommitFragment orderFragment = 
				new OrderCommitFragment();
		 orderFragment.setData(
		 		fragment.product, fragment.goods);
		 CommonUtils.showDialogFragment(
		 		orderFragment, fragment.activity);
		 
		 dialog.dismiss();
	}
	
}
