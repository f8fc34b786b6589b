/*
 * Runnable that only switches MessageSubFragment1 to its empty view.
 */
package com.cyrodex.idaishu.activity.fragment.message;

class SubFragment1RefreshRunnable implements Runnable {
	
	final MessageSubFragment1 fragment;
	
	SubFragment1RefreshRunnable(MessageSubFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.showEmpty();
	}

}
