/*
 * Moves the fragment's ad pager on one page with animation, wrapping from the last page back to
 * the first.
 */
package com.cyrodex.idaishu.activity.fragment.find;

class AdRotateRunnable implements Runnable {
	final AdRotateTask task;

	AdRotateRunnable(AdRotateTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		int currPos = task.fragment.pager.getCurrentItem();
		// With 3 pages the moves are 0→1, 1→2 and 2→0.
		task.fragment.pager.setCurrentItem(currPos + 1 == task.fragment.pager.getAdapter().getCount() ? 0 : currPos + 1, true);
	}
}
