/*
 * Copies the scroller's current y into the header margin, one animation step per run.
 */
package com.cyrodex.idaishu.widget;

class ScrollPositionRunnable implements Runnable {
	final RefreshLayoutCompat layout;

	ScrollPositionRunnable(RefreshLayoutCompat layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.setHeaderMargin(layout.scroller.getCurrY());
	}

}
