/*
 * An edit dialog driven by its arguments. newInstance stores the prefilled text, a title and an
 * index, and onCreateView shows them as a title over an editable field. Confirm closes the dialog
 * and passes the field's current text with the stored index to the listener. Cancel closes it
 * without a callback.
 */
package com.altemex.zjrobot.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altemex.zjrobot.R;

/**
 * Edits a question or an answer: a title over a text field; Confirm hands the text and the index
 * that the dialog was made with to the listener.
 */
public class FaqQuestionDailogFragment extends DialogFragment {
    public interface FaqEditDialogConfirm {
        void onConfirm(String msg, int clickQuestion);
    }

    private FaqEditDialogConfirm listener;

    /**
     * The index comes back unchanged on Confirm, so a caller that edits item 3 of a list gets 3
     * back with the new text.
     */
    public static FaqQuestionDailogFragment newInstance(String content, String title, int index) {
        FaqQuestionDailogFragment dialog = new FaqQuestionDailogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("title", title);
        bundle.putInt("index", index);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setDialogConfirmListener(FaqEditDialogConfirm listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_faq_question, container, false);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(getArguments().getString("title"));
        // Declared final so the Confirm handler can read whatever the user has typed at tap time.
        final EditText input = view.findViewById(R.id.et_dialog_content);
        input.setText(getArguments().getString("content"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The text is passed as typed, untrimmed and possibly empty; if the arguments
                    // carry no index, getInt gives 0.
                    listener.onConfirm(input.getText().toString(), getArguments().getInt("index"));
                }
            }
        });
        return view;
    }
}
