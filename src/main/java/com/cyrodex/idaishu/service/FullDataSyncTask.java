/*
 * Runs on a new thread from startFullDataSync and starts ProPlanSyncService in STATE_FULL with
 * NoWidowDialog true, so the wait dialog stays hidden.
 */
package com.cyrodex.idaishu.service;

import android.content.Context;
import android.content.Intent;

class FullDataSyncTask implements Runnable{
    private final Context context;

    FullDataSyncTask(Context context){
        this.context=context;
    }

    @Override
    public void run() {
        context.startService(new Intent(context, ProPlanSyncService.class).putExtra("LoadUpState", ProPlanSyncService.STATE_FULL).putExtra("NoWidowDialog", true));
    }
}
