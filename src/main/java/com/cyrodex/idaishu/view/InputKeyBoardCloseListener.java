/*
 * Click listener that dismisses its InputKeyBoardLayout, whichever view it is attached to; the
 * clicked view itself is ignored.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

class InputKeyBoardCloseListener implements View.OnClickListener {

    final InputKeyBoardLayout layout;

    InputKeyBoardCloseListener(InputKeyBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        layout.dismiss();
    }
}
