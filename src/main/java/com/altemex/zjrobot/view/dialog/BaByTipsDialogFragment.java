/*
 * Builds a two-button alert whose buttons forward to a listener set beforehand; with no listener
 * set, either button just closes the dialog. Dismissing it by the back key or an outside touch
 * calls neither callback.
 */
package com.altemex.zjrobot.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.altemex.zjrobot.R;

/**
 * Asks a robot's manager to fill in the child's profile: Confirm goes to it, Cancel leaves a tip.
 */
public class BaByTipsDialogFragment extends DialogFragment {
    public interface OnDialogClickListener {
        void onConfirmClick();

        void onCancelClick();
    }

    private OnDialogClickListener listener;

    /**
     * Call this before the user can tap. The listener lives only in this field, so a dialog that
     * the system recreates comes back without it.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.baby_tips_message)
                .setPositiveButton(R.string.baby_tips_fill, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after a button click, so the handler only
                        // needs to forward the event.
                        if (listener != null) {
                            listener.onConfirmClick();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancelClick();
                        }
                    }
                })
                .create();
    }
}
