/*
 * Runs when the version check fails: it shows an error message and leaves versionInfo null, so
 * update taps stay ignored.
 */
package com.cyrodex.idaishu.activity.fragment.setting;

class VersionErrorRunnable implements Runnable {
    final SettingFragment fragment;

    VersionErrorRunnable(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stateView.setText("获取版本信息出错");
    }
}
