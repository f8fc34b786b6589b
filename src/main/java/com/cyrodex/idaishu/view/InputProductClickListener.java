/*
 * Routes the search, submit and back buttons of an InputProdouctLayout to validate, confirmEdit on
 * currentView, and hideInput. Every click is dropped while titleAnimated is set.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

import com.cyrodex.idaishu.R;

class InputProductClickListener implements View.OnClickListener {

    final InputProdouctLayout layout;

    InputProductClickListener(InputProdouctLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.titleAnimated) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnSearch:
                layout.validate();
                break;
            case R.id.btnSubmit:
                layout.confirmEdit(layout.currentView);
                break;
            case R.id.btnBack:
                layout.hideInput();
                break;
            // Other ids do nothing.
            default:
                break;
        }

    }

}
