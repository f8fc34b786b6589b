/*
 * Action run when the user confirms logout: it clears the user session, opens LauncherActivity,
 * closes the settings dialog and finishes the hosting activity.
 */
package com.cyrodex.idaishu.activity.fragment.setting;

import android.content.Intent;

import com.cyrodex.idaishu.LauncherActivity;
import com.cyrodex.idaishu.utils.UserSession;

class LogoutRunnable implements Runnable {
    final SettingFragment fragment;

    LogoutRunnable(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UserSession.logout();
        // The new activity is started before finish() so that it launches from a host that is
        // still running.
        Intent intent = new Intent(fragment.activity, LauncherActivity.class);
        fragment.activity.startActivity(intent);
        fragment.exit();
        fragment.activity.finish();
    }
}
