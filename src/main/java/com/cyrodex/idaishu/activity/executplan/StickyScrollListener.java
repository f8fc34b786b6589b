/*
 * Updates ExecutPlanActivity's title on each sticky layout scroll; the current and old positions
 * are not passed on.
 */
package com.cyrodex.idaishu.activity.executplan;

import com.cyrodex.idaishu.widget.StickyNavLayout;

class StickyScrollListener implements StickyNavLayout.ScrollListener {

	final ExecutPlanActivity activity;

	StickyScrollListener(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(int current, int old) {
		activity.updateTitleOnScroll();
	}

}
