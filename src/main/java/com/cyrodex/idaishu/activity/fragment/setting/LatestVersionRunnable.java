/*
 * Runs when the server reports no newer version: it shows the up-to-date message and stores a
 * fresh VersionInfo, so checkUpdate stops ignoring taps.
 */
package com.cyrodex.idaishu.activity.fragment.setting;

import com.cyrodex.idaishu.bean.VersionInfo;

class LatestVersionRunnable implements Runnable {
    final SettingFragment fragment;

    LatestVersionRunnable(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stateView.setText("当前已是最新版本");
        fragment.versionInfo = new VersionInfo();
    }
}
