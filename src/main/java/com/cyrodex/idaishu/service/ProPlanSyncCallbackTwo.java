/*
 * Completion callback for the product download in runDataSyncs; any result counts as one of the
 * service's three steps.
 */
package com.cyrodex.idaishu.service;

import com.cyrodex.idaishu.interfac.ResultCallback;

class ProPlanSyncCallbackTwo implements ResultCallback{
    final ProPlanSyncService service;

    ProPlanSyncCallbackTwo(ProPlanSyncService service){
        this.service=service;
    }

    @Override
    public void onResult(Object result) {
        service.onSyncStepDone();
    }
}
