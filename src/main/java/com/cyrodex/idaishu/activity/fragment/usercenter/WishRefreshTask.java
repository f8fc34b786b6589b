/*
 * Asks the UserCenterFragment cached under its simple class name to reload its four counts; if
 * none is cached, nothing happens.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import com.cyrodex.idaishu.utils.CommonUtils;

class WishRefreshTask implements Runnable {
	final MyWishProductFragment owner;
	WishRefreshTask(MyWishProductFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		UserCenterFragment center = 
				(UserCenterFragment) CommonUtils.getCachedFragment(UserCenterFragment.class.getSimpleName());
		if (center != null)
			center.loadFourNumbers();
	}
}
