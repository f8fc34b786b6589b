package com.cyrodex.idaishu.activity.fragment.message;

/**
 * Refreshing MessageSubFragment3 always shows its empty state.
 */
class SubFragment3RefreshRunnable implements Runnable {
	
	final MessageSubFragment3 fragment;
	
	SubFragment3RefreshRunnable(MessageSubFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showEmpty();
	}

}
