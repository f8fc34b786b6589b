/*
 * Looks up the country region picture for the given image name and shows it in the activity's
 * planImage, using the bundled bg_user_center.png asset when the lookup returns an empty string.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.graphics.Bitmap;

import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.utils.CommonUtils;

class ImageLoadTask implements Work {

	final ExecutPlanActivity activity;
	private final String imageName;

	ImageLoadTask(ExecutPlanActivity activity, String imageName) {
		this.activity = activity;
		this.imageName = imageName;
	}

	@Override
	public void onResult(Object data) {
		showImage((String) data);
	}

	@Override
	public Object work() {
		return queryImage();
	}

	public String queryImage() {
		return RegionDao.getCountryRegionPic(activity, imageName);
	}

	public void showImage(String url) {
		// An empty string means no picture was found for this name.
		if (url.isEmpty()) {
			url = CommonUtils.getAssetImageUri("bg_user_center.png");
		}
		// RGB_565 decoding is used here, unlike ARGB_8888 in RegionBackgroundTask, so this image
		// is shown without an alpha channel.
		ImageDisplay.displayUrl(activity, url, activity.planImage,
				CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.RGB_565, false, false, 0));
	}

}
