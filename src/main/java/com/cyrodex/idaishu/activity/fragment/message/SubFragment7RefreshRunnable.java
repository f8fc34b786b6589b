/*
 * Runnable that only switches MessageSubFragment7 to its empty view.
 */
package com.cyrodex.idaishu.activity.fragment.message;

class SubFragment7RefreshRunnable implements Runnable {
	
	final MessageSubFragment7 fragment;
	
	SubFragment7RefreshRunnable(MessageSubFragment7 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showEmpty();
	}

}
