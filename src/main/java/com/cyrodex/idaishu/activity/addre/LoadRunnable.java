package com.cyrodex.idaishu.activity.addre;

/**
 * Runnable posted from onCreate that starts the loading state and data sync.
 */
class LoadRunnable implements Runnable {
    final AddreSelectActivity activity;

    LoadRunnable(AddreSelectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.attachTouchListener();
    }
}
