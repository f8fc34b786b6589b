/*
 * Finishes the main screen, running MainActivity.finish cleanup; onBackPressed hands it to the
 * exit confirmation dialog.
 */
package com.cyrodex.idaishu;

class FinishTask implements Runnable {
    final MainActivity activity;
    
    FinishTask(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.finish();
    }
}
