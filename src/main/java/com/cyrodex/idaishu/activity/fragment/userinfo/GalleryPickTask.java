/*
 * Runs when the gallery picker is dismissed. It takes the first selected image and starts a crop
 * of it into a fixed temp file. UserInfoFragment.onActivityResult later reads that file.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

import java.io.File;

class GalleryPickTask implements Runnable {
	final UserInfoFragment userInfoFragment;

	GalleryPickTask(UserInfoFragment userInfoFragment) {
		this.userInfoFragment = userInfoFragment;
	}

	@Override
	public void run() {
		// Nothing happens when no image was selected.
		if (!CommonUtils.isListEmpty(userInfoFragment.galleryFragment
				.getSelectedImages())) {
			File imgFile = new File(userInfoFragment.galleryFragment
					.getSelectedImages().get(0));
			if (CommonUtils.isExistingFile(imgFile)) {
				// headFile is set on the fragment before the crop starts, because onActivityResult
				// checks this same file.
				userInfoFragment.headFile = new File(
						CommonUtils
								.getTempImageDirectory(userInfoFragment.activity),
						"headImg.jpg");
				CommonUtils.cropImageForFragment(imgFile, userInfoFragment,
						userInfoFragment.headFile);
			} else {
				ToastUtils.showLongToast("图片没有找到");
			}
		}
	}
}
