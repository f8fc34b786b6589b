/*
 * Finds the regions for the plan's region name and, when there are any, shows the first one with a
 * picture as the plan background, falling back to the bg_user_center.png asset. The chosen URL is
 * kept in activity.planTag, which the click listener attached afterwards reads to open the image
 * viewer.
 */
package com.cyrodex.idaishu.activity.executplan;

import android.graphics.Bitmap;

import com.cyrodex.idaishu.bean.Region;
import com.cyrodex.idaishu.common.DisplayNames;
import com.cyrodex.idaishu.db.dao.RegionDao;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.task.Work;
import com.cyrodex.idaishu.utils.CommonUtils;

import java.util.ArrayList;

/**
 * ExecutPlanActivity 背景图片加载回调
 */
class RegionBackgroundTask implements Work {

	final ExecutPlanActivity activity;

	RegionBackgroundTask(ExecutPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		showRegions((ArrayList<Region>) data);
	}

	@Override
	public Object work() {
		return queryRegions();
	}

	public ArrayList<Region> queryRegions() {
		return RegionDao.queryRegions(activity, activity.plan.getRegionname());
	}

	public void showRegions(ArrayList<Region> regions) {
		// With no regions nothing is shown and no click listener is attached, so planTag keeps its
		// previous value.
		if (!regions.isEmpty()) {
			// 取第一个有图片的地区
			for (int i = 0; i < regions.size(); i++) {
				if (regions.get(i).getRegionPic() != null) {
					activity.planTag = DisplayNames.getRegionPicUrl(regions.get(i));
					break;
				}
			}
			// A planTag already set before this call is kept when no region has a picture, since
			// only null triggers the fallback.
			if (activity.planTag == null) {
				activity.planTag = CommonUtils.getAssetImageUri("bg_user_center.png");
			}
			// 显示背景图片
			ImageDisplay.displayUrl(activity, activity.planTag, activity.planImage,
					CommonUtils.createDisplayOptions(0, 0, Bitmap.Config.ARGB_8888, false, false, 0));
			activity.planImage.setOnClickListener(new BackgroundImageClickListener(this));
		}
	}

}
