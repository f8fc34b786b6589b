/*
 * Runs on a new thread from ProPlanSyncService.startBackgroundSync and starts that service in
 * STATE_ALL with the wait dialog suppressed and EscApp set.
 */
package com.cyrodex.idaishu.service;

import android.content.Context;
import android.content.Intent;

class BackgroundSyncTask implements Runnable{
    private final Context context;

    BackgroundSyncTask(Context context){
        this.context=context;
    }
    @Override
    public void run() {
        context.startService(new Intent(context, ProPlanSyncService.class).putExtra("LoadUpState", ProPlanSyncService.STATE_ALL).putExtra("NoWidowDialog", true).putExtra("EscApp", true));
    }
}
