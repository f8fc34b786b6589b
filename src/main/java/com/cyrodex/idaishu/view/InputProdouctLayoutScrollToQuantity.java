package com.cyrodex.idaishu.view;

class InputProdouctLayoutScrollToQuantity implements Runnable {

	final InputProdouctLayout layout;
	
	InputProdouctLayoutScrollToQuantity(InputProdouctLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		// scrollBy is relative, so this moves down by the remark view's top minus 10 pixels from
		// wherever the scroll already is. Running it twice scrolls twice as far.
		layout.scrollView.scrollBy(0,
				layout.remarkView.getTop() - 10);
	}
	
}
