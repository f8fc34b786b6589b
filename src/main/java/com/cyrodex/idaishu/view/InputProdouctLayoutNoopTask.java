/*
 * Runnable bound to an InputProdouctLayout whose run performs no action.
 */
package com.cyrodex.idaishu.view;

class InputProdouctLayoutNoopTask implements Runnable {

	final InputProdouctLayout layout;
	
	InputProdouctLayoutNoopTask(InputProdouctLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
	}
	
}
