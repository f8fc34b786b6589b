/*
 * Runnable that, when run, asks its InputProdouctLayout to hide its input through hideInput.
 */
package com.cyrodex.idaishu.view;

class RefreshRunnable implements Runnable {

    final InputProdouctLayout layout;

    RefreshRunnable(InputProdouctLayout layout){
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.hideInput();

    }

}
