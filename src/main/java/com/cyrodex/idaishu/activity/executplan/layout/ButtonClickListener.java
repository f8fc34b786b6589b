/*
 * Routes clicks from the edit panel's unit label, quantity buttons and action buttons to
 * ExePlanEditLayout by view id; any other id is ignored.
 */
package com.cyrodex.idaishu.activity.executplan.layout;

import android.view.View;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.ExecutPlanActivity;

class ButtonClickListener implements View.OnClickListener {
	final ExePlanEditLayout activity;

	ButtonClickListener(ExePlanEditLayout activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvPriceUnit:
			// The popup is anchored at the clicked label and receives the plan's region name and
			// the current unit text. The cast requires the layout to be hosted in an
			// ExecutPlanActivity, otherwise it throws ClassCastException.
			activity.unitDialog.show(
					v,
					((ExecutPlanActivity) activity.getContext()).plan
							.getRegionname(),
					activity.priceUnitText.getText().toString());
			break;
		case R.id.tvNumberSub:
			activity.onNumberSubClick();
			break;

		case R.id.tvNumberAdd:
			activity.onNumberAddClick();
			break;

		case R.id.btnSubmit:
			activity.onSubmitClick();
			break;

		case R.id.btnBuy:
			activity.onBuyClick();
			break;

		case R.id.btnModify:
			activity.onModifyClick();
			break;
		}
	}

}
