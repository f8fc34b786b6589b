/*
 * UpdateChecker passes this as the second action to the update dialog. It finishes the activity
 * only when the version info marks the update as forced, and otherwise does nothing.
 */
package com.cyrodex.idaishu.activity.fragment.common;

import android.app.Activity;

import com.cyrodex.idaishu.bean.VersionInfo;

class ForceExitAction implements Runnable {

    private final VersionInfo versionInfo;
    private final Activity activity;

    ForceExitAction(final VersionInfo versionInfo,
                    final Activity activity) {
        this.versionInfo = versionInfo;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (versionInfo.isForceUpdate()) {
            activity.finish();
        }
    }
}
