/*
 * Passes the edit layout's current image-area height to the input layout as its scroll offset,
 * together with the layout's context.
 */
package com.cyrodex.idaishu.view;

class ProdouctEditCommonLayoutImageHeightTask implements Runnable {

	final ProdouctEditCommonLayout layout;
	
	ProdouctEditCommonLayoutImageHeightTask(ProdouctEditCommonLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		layout.inputLayout.setScrollOffset(layout.getContext(), layout.editLayout.getLayoutImgHeight());
	}
	
}
