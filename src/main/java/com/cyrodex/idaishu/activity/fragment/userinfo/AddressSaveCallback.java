/*
 * Handles the server reply to saving an address. On success it refreshes the cached address list
 * if that fragment is still cached, reports the result and closes the edit fragment. Any other
 * reply shows a connection error.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ToastUtils;

class AddressSaveCallback implements ResultCallback {
	final AddressChangeFragment changeFragment;

	AddressSaveCallback(AddressChangeFragment addressChangeFragment) {
		changeFragment = addressChangeFragment;
	}

	@Override
	public void onResult(Object retval) {
		if (retval.toString().equals("success")) {
			AddressListFragment listFragment = (AddressListFragment) CommonUtils
					.getCachedFragment(AddressListFragment.class
							.getSimpleName());
			if (listFragment != null) {
				listFragment.refresh();
			}
			// A null address on the edit fragment means a new address was added; otherwise an
			// existing one was modified.
			ToastUtils.showLongToast(changeFragment.address == null ? "添加成功"
					: "修改成功");
			changeFragment.exit();
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
