/*
 * Checks that location is on and, when it is off, offers to open the system location settings. The
 * check and the dialog both run in one call with no result: the user may cancel, and nothing waits
 * for them to come back.
 */
package com.altemex.zjrobot.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.altemex.zjrobot.R;

/**
 * The phone lists Wi-Fi networks only with its location on: asks the user to turn it on when it
 * is off.
 */
public class GPSPermission {
    public static void initGPS(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location counts as on; only when both are off is the dialog shown.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.location_off_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings screen; whether the user turns
                        // location on is not checked afterwards.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .show();
    }
}
