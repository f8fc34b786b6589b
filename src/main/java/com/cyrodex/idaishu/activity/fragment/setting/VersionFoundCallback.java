/*
 * Handles a newer version reported by the server. It stores the version in the settings fragment,
 * shows its version id in red, and opens the update dialog at once when the version is marked as a
 * forced update.
 */
package com.cyrodex.idaishu.activity.fragment.setting;

import android.graphics.Color;

import com.cyrodex.idaishu.activity.fragment.common.UpdateChecker;
import com.cyrodex.idaishu.bean.VersionInfo;
import com.cyrodex.idaishu.client.ResultCallback;

class VersionFoundCallback implements ResultCallback {
    final SettingFragment fragment;

    VersionFoundCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object obj) {
        fragment.versionInfo = (VersionInfo) obj;
        fragment.stateView.setTextColor(Color.RED);
        fragment.stateView.setText("发现最新版本 : v" + fragment.versionInfo.getVersionId());
        if (fragment.versionInfo.isForceUpdate()) {
            UpdateChecker.showUpdateDialog(fragment.versionInfo, fragment.activity);
        }
    }
}
