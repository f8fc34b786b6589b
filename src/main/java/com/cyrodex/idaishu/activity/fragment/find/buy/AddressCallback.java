/*
 * Routes the result of the default-address request to OrderCommitFragment, showing the address and
 * the content when an Address arrives and the empty state for anything else, null included.
 */
package com.cyrodex.idaishu.activity.fragment.find.buy;

import com.cyrodex.idaishu.bean.Address;
import com.cyrodex.idaishu.client.ResultCallback;

/*
 * 载入地址
 */
class AddressCallback implements ResultCallback {
	final OrderCommitFragment fragment;

	AddressCallback(OrderCommitFragment orderCommitFragment) {
		this.fragment = orderCommitFragment;
	}

	@Override
	public void onResult(Object result) {
		if(result instanceof Address){
			fragment.showAddress((Address)result);
			fragment.showContent();
		}else{
			fragment.showEmpty();
		}
	}
}
