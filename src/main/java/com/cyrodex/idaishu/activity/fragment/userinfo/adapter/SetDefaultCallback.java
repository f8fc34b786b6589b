/*
 * Applies a successful set-default reply to the adapter's list and to the other screens that show
 * the default address. Any reply other than "success" is shown as a connection error.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo.adapter;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.userinfo.helper.DefaultAddressUpdater;
import com.cyrodex.idaishu.bean.Address;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

class SetDefaultCallback implements ResultCallback {

	final AddressAdapter adapter;
	private final Integer position;

	SetDefaultCallback(AddressAdapter adapter, Integer i) {
		this.adapter = adapter;
		this.position = i;
	}

	@Override
	public void onResult(Object resultObj) {
		String result = resultObj.toString();
		if (result.equals("success")) {
			// Every address is cleared to "0" first, so only the one at the clicked position ends
			// with "1". The position was captured at click time, so the list must not have changed
			// since then.
			for (Address address : adapter.addresses) {
				address.setAddrStatus("0");
			}
			adapter.addresses.get(position).setAddrStatus("1");
			DefaultAddressUpdater.updateDefaultAddress(adapter.addresses.get(position));
			adapter.notifyDataSetChanged();
			ToastUtils.showLongToast("设置成功");
		} else {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		}
	}
}
