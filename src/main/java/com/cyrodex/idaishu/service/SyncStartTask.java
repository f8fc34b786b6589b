/*
 * Posted to a view's queue by ProPlanSyncService.postStartSync; when run, it starts background
 * sync with the view's context.
 */
package com.cyrodex.idaishu.service;

import android.view.View;

class SyncStartTask implements Runnable{
    private final View view;

    SyncStartTask(View view){
        this.view=view;
    }

    @Override
    public void run() {
        ProPlanSyncService.startBackgroundSync(view.getContext());
    }
}
