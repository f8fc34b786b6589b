/*
 * On tap, opens LookImgPagerActivity with a one-item list under "multiImage" holding the
 * activity's planTag, the background image URL set by RegionBackgroundTask.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.content.Intent;
import android.view.View;

import com.cyrodex.idaishu.lookimage.LookImgPagerActivity;

import java.util.ArrayList;

class BackgroundImageClickListener implements View.OnClickListener {

	final RegionBackgroundTask task;

	BackgroundImageClickListener(RegionBackgroundTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		ArrayList<String> list = new ArrayList<String>();
		// planTag is read at tap time, and this listener is attached only after showRegions has
		// set it.
		list.add(task.activity.planTag);
		Intent intent = new Intent(task.activity, LookImgPagerActivity.class);
		intent.putExtra("multiImage", list);
		task.activity.startActivity(intent);
	}

}
