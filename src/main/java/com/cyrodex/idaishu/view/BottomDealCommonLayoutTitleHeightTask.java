/*
 * Hands the bottom layout's current height to the popup layout, then applies the title height that
 * the popup layout returns to this layout.
 */
package com.cyrodex.idaishu.view;

class BottomDealCommonLayoutTitleHeightTask implements Runnable {

	final BottomDealCommonLayout layout;
	
	BottomDealCommonLayoutTitleHeightTask(BottomDealCommonLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		int viewTitleHeight = layout.popupLayout.setTitleBackHeight(layout.bottomLayout.getHeight());
		layout.setTitleBackHeight(viewTitleHeight);
	}
	
}
