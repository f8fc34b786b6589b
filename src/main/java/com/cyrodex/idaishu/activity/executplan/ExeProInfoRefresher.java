/*
 * When run, reloads the shop list if the activity has a plan, and otherwise closes the activity.
 */
package com.cyrodex.idaishu.activity.executplan;

class ExeProInfoRefresher implements Runnable {

	final ExeProInfoActivity activity;

	ExeProInfoRefresher(ExeProInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.plan != null) {
			activity.reloadShops();
		} else {
			activity.finish();
		}
	}

}
