/*
 * When run, asks ServerApi for version information and passes in a VersionCheckCallback bound to
 * this activity, which shows the update dialog.
 */
package com.cyrodex.idaishu.activity.fragment.common;

import android.app.Activity;

import com.cyrodex.idaishu.client.ServerApi;

class DelayedVersionCheck implements Runnable {
    private final Activity activity;

    DelayedVersionCheck(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ServerApi.checkVersion(new VersionCheckCallback(this, activity), null, null);
    }
}
