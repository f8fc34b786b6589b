/*
 * Runnable that commits the product on its InputProdouctLayout and then hides that layout's search
 * list, in that order.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class HideRunnable implements Runnable {

    final InputProdouctLayout layout;

    HideRunnable(InputProdouctLayout layout){
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.commitProduct();
        layout.searchList.setVisibility(View.GONE);

    }

}
