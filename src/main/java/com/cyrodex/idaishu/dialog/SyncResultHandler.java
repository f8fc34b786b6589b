/*
 * Sync callback for UnitSelectPopup: it hides the popup's status views, then loads rates for the
 * stored value on result 0 and shows the error view on any other result.
 */
package com.cyrodex.idaishu.dialog;

import com.cyrodex.idaishu.interfac.ResultCallback;

class SyncResultHandler implements ResultCallback{
    private final String value;
    final UnitSelectPopup owner;
    SyncResultHandler(UnitSelectPopup owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onResult(Object param) {
        owner.loadingView.hideAll();
        // A null or non-Integer param throws here.
        if (((Integer) param) == 0) {
            owner.loadRates(value);
        } else {
            owner.loadingView.showError();
        }
    }
}
