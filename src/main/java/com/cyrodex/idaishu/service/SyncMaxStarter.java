/*
 * Runs on a new thread from SyncMaxService.startSync and starts the service in STATE_MAIN, which
 * runs the date check and the brand and area sync.
 */
package com.cyrodex.idaishu.service;

import android.content.Context;
import android.content.Intent;

class SyncMaxStarter implements Runnable{
    private final Context context;

    SyncMaxStarter(Context context){
        this.context=context;
    }

    @Override
    public void run() {
        context.startService( new Intent(context, SyncMaxService.class).putExtra("LoadTabState", SyncMaxService.STATE_MAIN));
    }
}
