/*
 * A single-button alert whose Confirm button has no handler, so tapping it only closes the dialog
 * and nothing is reported back.
 */
package com.altemex.zjrobot.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.altemex.zjrobot.R;

/**
 * Tells the user that a chat group's name is too long.
 */
public class ChatCreateGroupMaxLengthDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.group_name_too_long)
                .setPositiveButton(R.string.confirm, null)
                .create();
    }
}
