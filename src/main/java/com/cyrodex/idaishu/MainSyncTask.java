/*
 * Started from MainActivity.onCreate through View.post, it starts two background services in turn,
 * both with the application context so they do not hold the activity.
 */
package com.cyrodex.idaishu;

import com.cyrodex.idaishu.service.ProPlanSyncService;
import com.cyrodex.idaishu.service.SyncMaxService;

class MainSyncTask implements Runnable {
    
    final MainActivity activity;
    
    MainSyncTask(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // 后台同步方案
        ProPlanSyncService.startSilentSync(activity.getApplicationContext());
        // 同步数据量最大值
        SyncMaxService.startSync(activity.getApplicationContext());
    }
}
