/*
 * Opens the version's download URL with an ACTION_VIEW intent, then finishes the activity when the
 * update is forced.
 */
package com.cyrodex.idaishu.activity.fragment.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyrodex.idaishu.bean.VersionInfo;

class UpdateDownloadAction implements Runnable {

    private final VersionInfo versionInfo;
    private final Activity activity;

    UpdateDownloadAction(final VersionInfo versionInfo,
                         final Activity activity) {

        this.versionInfo = versionInfo;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception from parsing the URL or starting a viewer is caught and ignored. Execution
        // then still reaches the forced-update check below, so a forced update closes the activity
        // even when nothing could be opened.
        try {
            Uri uri = Uri.parse(versionInfo.getDownloadUrl());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception ignored) {
        }
        if (versionInfo.isForceUpdate()) {
            activity.finish();
        }
    }
}
