package com.cyrodex.idaishu.view;

class InputProdouctLayoutScrollToQuantity implements Runnable {

	final InputProdouctLayout layout;
	
	InputProdouctLayoutScrollToQuantity(InputProdouctLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		// scrollTo is absolute, so this moves to the remark view's top minus 10 pixels
		// wherever the scroll already is. Running it twice lands in the same place.
		layout.scrollView.scrollTo(0,
				layout.remarkView.getTop() - 10);
	}
	
}
