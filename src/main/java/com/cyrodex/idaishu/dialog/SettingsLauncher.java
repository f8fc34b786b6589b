package com.cyrodex.idaishu.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.cyrodex.idaishu.R;

/**
 * Asks the user to turn GPS on when it is off, and opens the system location settings when the
 * user agrees.
 */
public class SettingsLauncher {

    private static AlertDialog dialog;

    /**
     * Shows the question only while GPS is off and no question is already showing.
     */
    public static void launch(Context context) {
        if (isGpsEnabled(context) || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.tips)
                .setMessage(R.string.toast_gps_hint)
                .setPositiveButton(R.string.submit, new SettingsOpenListener(context))
                .setNegativeButton(R.string.cancel, new DismissClickListener())
                .show();
    }

    /**
     * Closes a question still showing once GPS is on, e.g. after a return from the settings.
     */
    public static void refresh(Context context) {
        if (dialog != null && dialog.isShowing() && isGpsEnabled(context)) {
            dialog.dismiss();
        }
    }

    /**
     * Throws ActivityNotFoundException when the device has no location settings screen.
     */
    static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null || manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
