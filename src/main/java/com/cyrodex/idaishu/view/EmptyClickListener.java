/*
 * Click listener holding an InputProdouctLayout whose onClick does nothing, so a view given it
 * reacts to clicks with no action.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{

    final InputProdouctLayout layout;

    EmptyClickListener(InputProdouctLayout layout){
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

    }

}
