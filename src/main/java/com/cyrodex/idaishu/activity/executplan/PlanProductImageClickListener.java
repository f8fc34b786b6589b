/*
 * Opens the header's region picture in the full-screen image pager as a single-item list.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.content.Intent;
import android.view.View;

import com.cyrodex.idaishu.lookimage.LookImgPagerActivity;

import java.util.ArrayList;

class PlanProductImageClickListener implements View.OnClickListener {

	final PlanProductActivity activity;
	PlanProductImageClickListener(PlanProductActivity planProductActivity) {
		activity = planProductActivity;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> imageUris = new ArrayList<String>();
		// regionPicUrl has been set by showRegionImage before this listener is attached, so the
		// list holds one address.
		imageUris.add(activity.regionPicUrl);
		Intent intent = new Intent(activity, LookImgPagerActivity.class);
		intent.putExtra("multiImage", imageUris);
		activity.startActivity(intent);
	}
}
