/*
 * Handles the server reply to an address delete. On "success" the address is removed from the
 * adapter's list and the list is redrawn; "error" means a connection failure, and any other reply
 * is shown as the address being bound to an order.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo.adapter;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.Address;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

class DeleteCallback implements ResultCallback {
	final DeleteAddressTask task;
	private final Address address;

	DeleteCallback(DeleteAddressTask task, Address address) {
		this.task = task;
		this.address = address;
	}

	@Override
	public void onResult(Object resultObj) {
		String result = resultObj.toString();
		if (result.equals("success")) {
			// Removal is by the held address object, not by position, so it is unaffected by rows
			// that moved since the click.
			task.adapter.addresses.remove(address);
			task.adapter.notifyDataSetChanged();
			ToastUtils.showLongToast("删除成功");
		} else if (result.equals("error")) {
			ToastUtils.showLongToastRes(R.string.toast_conn_error);
		} else {
			ToastUtils.showShortToast("删除失败 : 地址已与订单绑定");
		}
	}
}
