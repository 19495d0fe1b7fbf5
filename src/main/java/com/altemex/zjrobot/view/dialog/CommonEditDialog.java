package com.altemex.zjrobot.view.dialog;

import android.os.Bundle;

/**
 * A field for a name, filled with the current one, under a title; Confirm hands the watcher the
 * text, and both buttons close it.
 */
public class CommonEditDialog extends FaqQuestionDailogFragment {
    public interface ChatNameWatcher {
        void onRenameCompleted(String name);
    }

    public static CommonEditDialog newInstance(String name, String title) {
        CommonEditDialog dialog = new CommonEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", name);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setChatNameWatcher(final ChatNameWatcher watcher) {
        setDialogConfirmListener(new FaqEditDialogConfirm() {
            @Override
            public void onConfirm(String msg, int clickQuestion) {
                watcher.onRenameCompleted(msg);
            }
        });
    }
}
