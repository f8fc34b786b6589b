/*
 * Pushes a new default address to the cached user info fragment and the cached order commit
 * fragment, when each exists. A null address shows a no-default-address text in user info and
 * leaves the order screen untouched.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo.helper;

import android.support.annotation.Nullable;

import com.cyrodex.idaishu.activity.fragment.find.buy.OrderCommitFragment;
import com.cyrodex.idaishu.activity.fragment.userinfo.UserInfoFragment;
import com.cyrodex.idaishu.bean.Address;
import com.cyrodex.idaishu.utils.CommonUtils;

public class DefaultAddressUpdater {

	public static void updateDefaultAddress(@Nullable Address address) {
		UserInfoFragment f = (UserInfoFragment) CommonUtils
				.getCachedFragment(UserInfoFragment.class.getSimpleName());
		if (f != null) {
			if (address != null) {
				// Province, city and detail are joined with two spaces, the same layout the
				// address list rows use.
				f.showAddress(address.getAddrProvince() + "  "
						+ address.getAddrCity() + "  " + address.getAddrDetail());
			} else {
				f.showAddress("无默认收货地址");
			}
		}
		
		if (address != null) {
			OrderCommitFragment order = (OrderCommitFragment) CommonUtils
					.getCachedFragment(OrderCommitFragment.class.getSimpleName());
			if(order != null){
				order.onAddressLoaded(address);
			}
		}
	}
}
