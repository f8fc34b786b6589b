/*
 * Looks up cached fragments using their simple class names as keys. The user center reloads its
 * four numbers and the collection list reloads its collections.
 */
package com.cyrodex.idaishu.activity.fragment.find.detailed;

import com.cyrodex.idaishu.activity.fragment.usercenter.PCollectionFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.utils.CommonUtils;

/**
 * Refresh the user center and my collections, if they are cached.
 */
class RefreshCollectionsRunnable implements Runnable {
	final GoodDetailedFragment fragment;

	RefreshCollectionsRunnable(GoodDetailedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		UserCenterFragment ucf = (UserCenterFragment)
				CommonUtils.getCachedFragment(
						UserCenterFragment.class.getSimpleName());
		PCollectionFragment pcf = (PCollectionFragment)
				CommonUtils.getCachedFragment(
						PCollectionFragment.class.getSimpleName());
	
		// Either fragment may be absent from the cache, so each is checked separately and a
		// missing one is skipped.
		if (ucf != null) {
			ucf.loadFourNumbers();
		}
		
		if (pcf != null) {
			pcf.reloadCollections();
		}
	}

}
