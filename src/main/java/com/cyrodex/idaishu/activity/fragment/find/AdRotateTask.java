/*
 * Timer task that posts an AdRotateRunnable to the activity's UI thread on each run, so the
 * ViewPager is only changed there.
 */
package com.cyrodex.idaishu.activity.fragment.find;

import java.util.TimerTask;

/* ********************************定时任务***********************************/
class AdRotateTask extends TimerTask {
	final FindHomePageFragment fragment;

	AdRotateTask(FindHomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.activity.runOnUiThread(new AdRotateRunnable(this));
	}
}
