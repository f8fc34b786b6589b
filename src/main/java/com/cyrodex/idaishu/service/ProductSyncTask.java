/*
 * Runs on a new thread from startProductSync and starts ProPlanSyncService in STATE_PRODUCTS with
 * NoWidowDialog true, so only the uploads run.
 */
package com.cyrodex.idaishu.service;

import android.content.Context;
import android.content.Intent;

class ProductSyncTask implements  Runnable{
    private final Context context;

    ProductSyncTask(Context context){
        this.context=context;
    }

    @Override
    public void run() {
        context.startService(new Intent(context, ProPlanSyncService.class).putExtra("LoadUpState", ProPlanSyncService.STATE_PRODUCTS).putExtra("NoWidowDialog", true));
    }
}
