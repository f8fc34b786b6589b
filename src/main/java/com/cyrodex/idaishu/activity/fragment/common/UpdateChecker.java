/*
 * Drives update checks. checkVersionDelayed posts a DelayedVersionCheck to run 2000 ms later. Its
 * server callback then calls showUpdateDialog with the fetched VersionInfo.
 */
package com.cyrodex.idaishu.activity.fragment.common;

import android.app.Activity;
import android.os.Handler;

import com.cyrodex.idaishu.bean.VersionInfo;
import com.cyrodex.idaishu.utils.DialogUtils;

public class UpdateChecker {
    public static void checkVersionDelayed(final Activity activity) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new DelayedVersionCheck(activity), 2000);
    }

    public static void showUpdateDialog(VersionInfo versionInfo, final Activity activity) {
        // The final argument is false for a forced update and true otherwise.
        DialogUtils.showConfirmDialogWithCancel("版本更新", "发现新版本 : v"
                        + versionInfo.getVersionId() + ",是否前往下载?",
                new UpdateDownloadAction(versionInfo, activity),
                new ForceExitAction(versionInfo, activity), activity,
                !versionInfo.isForceUpdate());
    }
}
