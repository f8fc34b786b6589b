/*
 * Runnable bound to an InputProdouctLayout whose run method does nothing.
 */
package com.cyrodex.idaishu.view;

class IdleRunnable implements Runnable {

    final InputProdouctLayout layout;

    IdleRunnable(InputProdouctLayout layout){
        this.layout = layout;
    }

    @Override
    public void run() {

    }

}
