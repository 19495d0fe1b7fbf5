/*
 * A title-less dialog showing a loading layout. The private constructor leaves the Builder as the
 * only way to make one, and the Builder carries just the cancelable flag, which is false unless
 * set.
 */
package com.altemex.zjrobot.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.altemex.zjrobot.R;

/**
 * A small "loading" dialog while a page fetches its data.
 */
public class LoadingDialog extends Dialog {
    private LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
