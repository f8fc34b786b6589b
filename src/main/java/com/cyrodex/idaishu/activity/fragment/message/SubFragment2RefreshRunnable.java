/*
 * Runnable that only switches MessageSubFragment2 to its empty view.
 */
package com.cyrodex.idaishu.activity.fragment.message;

class SubFragment2RefreshRunnable implements Runnable {
	
	final MessageSubFragment2 fragment;
	
	SubFragment2RefreshRunnable(MessageSubFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showEmpty();
	}

}
