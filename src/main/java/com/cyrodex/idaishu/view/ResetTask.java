/*
 * Runnable that resets an InputProdouctLayout. It clears titleAnimated, calls onHide on the
 * layout's editListener when one is set, clears the data with setData(null), and then sets the
 * layout GONE.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class ResetTask implements Runnable {

    final InputProdouctLayout layout;

    ResetTask(InputProdouctLayout layout){
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.titleAnimated = false;
        if (layout.editListener != null) {
            layout.editListener.onHide();
        }
        layout.setData(null);
        layout.setVisibility(View.GONE);
    }

}
