/*
 * Runnable holding an InputProdouctLayout reference; running it has no effect.
 */
package com.cyrodex.idaishu.view;

class NoOpRunnable implements Runnable {

    final InputProdouctLayout layout;

    NoOpRunnable(InputProdouctLayout layout){
        this.layout = layout;
    }

    @Override
    public void run() {

    }

}
