/*
 * Runs on a new thread from startSilentSync and starts ProPlanSyncService in STATE_ALL with
 * NoWidowDialog false, so the wait dialog shows.
 */
package com.cyrodex.idaishu.service;

import android.content.Context;
import android.content.Intent;

class SilentSyncTask implements Runnable{
    private final Context context;

    SilentSyncTask(Context context){
        this.context=context;
    }

    @Override
    public void run() {
        context.startService(new Intent(context, ProPlanSyncService.class).putExtra("LoadUpState", ProPlanSyncService.STATE_ALL).putExtra("NoWidowDialog", false));
    }
}
