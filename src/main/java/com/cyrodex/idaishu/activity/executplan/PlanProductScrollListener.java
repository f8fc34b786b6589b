/*
 * Recomputes the header title state on every scroll of the sticky layout.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.widget.StickyNavLayout;

class PlanProductScrollListener implements StickyNavLayout.ScrollListener {
	final PlanProductActivity activity;

	PlanProductScrollListener(PlanProductActivity planProductActivity) {
		activity = planProductActivity;
	}

	@Override
	public void onScroll(int l, int t) {
		// The scroll offsets are ignored; updateTitleVisibility reads the plan name's position on
		// screen instead.
		activity.updateTitleVisibility();
	}
}
