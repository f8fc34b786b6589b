package com.cyrodex.idaishu.view;

class InputProdouctLayoutScrollToRemark implements Runnable {

	final InputProdouctLayout layout;
	
	InputProdouctLayoutScrollToRemark(InputProdouctLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		// Relative scroll by the address view's top minus 10 pixels. For example, a top of 400
		// scrolls 390 pixels further from the current position.
		layout.scrollView.scrollBy(0,
				layout.addressView.getTop() - 10);
	}
	
}
