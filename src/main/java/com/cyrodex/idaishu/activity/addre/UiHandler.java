package com.cyrodex.idaishu.activity.addre;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the sync outcome on the main thread: what == 0 loads the hot regions, and any other
 * value shows the error state.
 */
class UiHandler extends Handler {
    final AddreSelectActivity activity;

    UiHandler(AddreSelectActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.loadHotRegions();
        } else {
            activity.loadingView.showError();
        }
    }
}
