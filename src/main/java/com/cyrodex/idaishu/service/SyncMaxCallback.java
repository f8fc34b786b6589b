/*
 * Callback for SyncDataLoader.syncMaxService; whatever the result, it stops SyncMaxService through
 * finishSelf.
 */
package com.cyrodex.idaishu.service;

import com.cyrodex.idaishu.interfac.ResultCallback;

class SyncMaxCallback implements ResultCallback{
    final SyncMaxService service;

    SyncMaxCallback(SyncMaxService service){
        this.service=service;
    }

    @Override
    public void onResult(Object result) {
        service.finishSelf();
    }
}
