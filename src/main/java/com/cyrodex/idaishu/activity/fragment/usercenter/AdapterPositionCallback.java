/*
 * Forwards a tap result from the intercept layer to the plan adapter's openPlan; a result that
 * fails the Integer cast or fails to open is ignored.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import com.cyrodex.idaishu.client.ResultCallback;

class AdapterPositionCallback implements ResultCallback {
	
	final UserCenterFragment owner;
	AdapterPositionCallback(UserCenterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object res) {
		try {
			owner.planAdapter.openPlan((Integer) res);
		} catch(Exception e) {}
	}
}
