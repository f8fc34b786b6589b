/*
 * Clears titleAnimated, which the click listeners check before acting, then starts editing the
 * field at pendingEditIndex.
 */
package com.cyrodex.idaishu.view;

class InputProductResetRunnable implements Runnable {
    final InputProdouctLayout layout;
    InputProductResetRunnable(InputProdouctLayout layout){
        this.layout = layout;
    }
    @Override
    public void run() {
        layout.titleAnimated = false;
        layout.beginEditById(layout.pendingEditIndex);
    }
}
