/*
 * A confirm dialog built from its arguments. newInstance stores the question text and an id there,
 * and onCreateView shows the text and wires two buttons. Confirm hands the stored id back, so one
 * listener can tell several such questions apart.
 */
package com.altemex.zjrobot.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altemex.zjrobot.R;

/**
 * A question with Cancel and Confirm; Confirm tells the listener, with the id that the dialog was
 * made with, and both close it.
 */
public class CommonContentDialog extends DialogFragment {
    public interface OnClickBtnListener {
        void onConfirm(int tipId);
    }

    private OnClickBtnListener listener;

    public static CommonContentDialog newInstance(String title, int tipId) {
        CommonContentDialog dialog = new CommonContentDialog();
        // The empty bundle must be set before updateBundleData, which writes into getArguments()
        // and needs it non-null.
        dialog.setArguments(new Bundle());
        dialog.updateBundleData(title, tipId);
        return dialog;
    }

    /**
     * Can rewrite the text and id of an existing instance; the new text appears the next time the
     * view is built.
     */
    public void updateBundleData(String title, int tipId) {
        getArguments().putString("title", title);
        getArguments().putInt("tipId", tipId);
    }

    public void setClickConfirm(OnClickBtnListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_content, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(getArguments().getString("title"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the arguments after dismiss, which the fragment still holds
                // at that point.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(getArguments().getInt("tipId"));
                }
            }
        });
        return view;
    }
}
