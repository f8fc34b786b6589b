/*
 * Passes the result of the default-address request to DefaultAddressUpdater: the Address when one
 * is returned, or null for any other reply.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.activity.fragment.userinfo.helper.DefaultAddressUpdater;
import com.cyrodex.idaishu.bean.Address;
import com.cyrodex.idaishu.client.ResultCallback;

class DefaultAddressCallback implements ResultCallback {
	final UserInfoFragment userInfoFragment;
	
	DefaultAddressCallback(UserInfoFragment fragment) {
		userInfoFragment = fragment;
	}

	@Override
	public void onResult(Object retval) {
		if (retval instanceof Address) {
			DefaultAddressUpdater.updateDefaultAddress((Address) retval);
		} else {
			// Passing null, rather than returning, lets the updater handle the no-default case
			// itself.
			DefaultAddressUpdater.updateDefaultAddress(null);
		}
	}
}
