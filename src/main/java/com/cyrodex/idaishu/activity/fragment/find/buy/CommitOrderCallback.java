/*
 * Handles the order-commit result: an Integer starts payment with that value, the text "failed"
 * shows a dedicated toast, and any other result shows the connection-error toast.
 */
package com.cyrodex.idaishu.activity.fragment.find.buy;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.utils.ToastUtils;

/*
 * 提交订单
 */
class CommitOrderCallback implements ResultCallback {
	final OrderCommitFragment fragment;

	CommitOrderCallback(OrderCommitFragment orderCommitFragment) {
		this.fragment = orderCommitFragment;
	}

	@Override
	public void onResult(Object result) {

		if(result instanceof Integer){
			fragment.startPayment((Integer)result);
		}else{
			if(result.toString().equals("failed")){
				ToastUtils.showLongToast("该商品已经被抢购一空");	
			}else{
				ToastUtils.showLongToastRes(R.string.toast_conn_error);
			}
		}

	}
}
