/*
 * Runnable that shows a fixed literal message as a long toast; the stored layout is never read.
 */
package com.cyrodex.idaishu.view;

import com.cyrodex.idaishu.utils.ToastUtils;

class ProdouctEditCommonLayoutEditImageToast implements Runnable {

	final ProdouctEditCommonLayout layout;
	
	ProdouctEditCommonLayoutEditImageToast(ProdouctEditCommonLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		ToastUtils.showLongToast("请编辑商品图片");
	}
	
}
