/*
 * Receives the server's version-check result, casts it to VersionInfo and shows the update dialog
 * for the activity it was built with.
 */
package com.cyrodex.idaishu.activity.fragment.common;

import android.app.Activity;

import com.cyrodex.idaishu.bean.VersionInfo;
import com.cyrodex.idaishu.client.ResultCallback;

class VersionCheckCallback implements ResultCallback {

    final DelayedVersionCheck owner;
    private final Activity activity;

    VersionCheckCallback(final DelayedVersionCheck owner,
                         final Activity activity) {

        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onResult(final Object object) {
        // A result that is not a VersionInfo throws ClassCastException at this cast.
        UpdateChecker.showUpdateDialog((VersionInfo) object, activity);
    }
}
