/*
 * Ends the splash when run; LauncherActivity keeps it as a field so onDestroy can remove the same
 * object from the handler.
 */
package com.cyrodex.idaishu;

class LauncherStartTask implements Runnable {
    
    final LauncherActivity activity;
    
    LauncherStartTask(LauncherActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.onSplashFinished();
    }
}
