/*
 * Keeps at most one progress dialog across the app in a single shared instance. Showing a new
 * dialog first dismisses the old one, and dismissing clears the reference.
 */
package com.altemex.zjrobot.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one progress dialog that a screen shows while a request runs.
 */
public class PopupWindowUtils {
    private static final PopupWindowUtils INSTANCE = new PopupWindowUtils();
    private ProgressDialog dialog;

    public static PopupWindowUtils getInstance() {
        return INSTANCE;
    }

    public void showDialog(String message, Activity activity) {
        // Closing any earlier dialog first keeps only one on screen at a time, even when calls
        // come from different screens.
        dismissDialog();
        // A null or finishing activity gets no dialog, because showing one on a closing window can
        // fail.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        // The user cannot dismiss it; only dismissDialog() closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
