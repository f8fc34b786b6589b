/*
 * Shows a loading dialog over the adapter's activity and asks the server to delete one address;
 * DeleteCallback handles the reply.
 */
package com.cyrodex.idaishu.activity.fragment.userinfo.adapter;

import android.app.Activity;

import com.cyrodex.idaishu.bean.Address;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.UserSession;

class DeleteAddressTask implements Runnable {
	/**
	 * Package-visible so DeleteCallback can reach the adapter's list.
	 */
	final AddressAdapter adapter;
	private final Address address;

	DeleteAddressTask(AddressAdapter adapter, Address address) {
		this.adapter = adapter;
		this.address = address;
	}

	@Override
	public void run() {
		DialogUtils.showLoading((Activity) adapter.context);
		ServerApi.deleteAddress(address.getAddrId(),
				UserSession.getToken(), new DeleteCallback(
						this,address));
	}
}
