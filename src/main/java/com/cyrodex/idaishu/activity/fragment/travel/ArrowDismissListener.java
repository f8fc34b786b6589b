/*
 * Restores the title's down-pointing triangle when the plan popup closes, undoing the up arrow
 * togglePlanPopup sets.
 */
package com.cyrodex.idaishu.activity.fragment.travel;

import android.widget.PopupWindow;

import com.cyrodex.idaishu.R;

class ArrowDismissListener implements PopupWindow.OnDismissListener {
	final InTravelFragment fragment;
	ArrowDismissListener(InTravelFragment f) {
		fragment = f;
	}
	@Override
	public void onDismiss() {
		fragment.titleIcon.setImageResource(R.drawable.ico_triangle_white_down);
	}
}
