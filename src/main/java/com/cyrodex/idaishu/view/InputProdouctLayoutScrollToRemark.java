package com.cyrodex.idaishu.view;

class InputProdouctLayoutScrollToRemark implements Runnable {

	final InputProdouctLayout layout;
	
	InputProdouctLayoutScrollToRemark(InputProdouctLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		// Absolute scroll to the address view's top minus 10 pixels. For example, a top of 400
		// scrolls to position 390 regardless of the current position.
		layout.scrollView.scrollTo(0,
				layout.addressView.getTop() - 10);
	}
	
}
