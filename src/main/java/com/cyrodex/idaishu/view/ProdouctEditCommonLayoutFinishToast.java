/*
 * Runnable that shows the toast_finish_pro_info string resource as a long toast; the stored layout
 * reference is not read.
 */
package com.cyrodex.idaishu.view;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.utils.ToastUtils;

class ProdouctEditCommonLayoutFinishToast implements Runnable {

	final ProdouctEditCommonLayout layout;
	
	ProdouctEditCommonLayoutFinishToast(ProdouctEditCommonLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		ToastUtils.showLongToastRes(R.string.toast_finish_pro_info);
	}
	
}
