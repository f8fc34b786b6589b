/*
 * Runnable that starts the product sync service, passing the application context rather than the
 * fragment's context.
 */
package com.cyrodex.idaishu.activity.editpro.fragment;

import com.cyrodex.idaishu.service.ProPlanSyncService;

//商品同步
class SyncPlanTask implements Runnable {
    final OwnFragment fragment;

    SyncPlanTask(OwnFragment ownfragment) {
        super();
        fragment = ownfragment;
    }

    @Override
    public void run() {
        ProPlanSyncService.startProductSync(fragment.getContext().getApplicationContext());
    }
}
